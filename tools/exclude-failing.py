#!/usr/bin/env python3
"""Recomputes the exclusion list in pom.xml: starts from the files named in a full-tree log
(mvn -B compile -Pfull > LOG) and runs the build again, each time excluding the files that its errors name
and the files that import or name a class that only excluded files declare, until the build compiles.
usage: tools/exclude-failing.py FULL_LOG"""
import os, re, subprocess, sys

SRC = "src/main/java"
ERR = re.compile(r"^\[ERROR\] (?:file://)?\S*?/target/staged-src/(\S+?\.(?:kt|java))(?::|\s*:?\[)")

def failing(log):
    return {m.group(1) for m in map(ERR.match, log.splitlines()) if m}

files = {}
for root, _, names in os.walk(SRC):
    for n in names:
        if n.endswith((".kt", ".java")):
            p = os.path.join(root, n)
            files[os.path.relpath(p, SRC)] = open(p, encoding="utf-8", errors="replace").read()

def package(text):
    m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
    return m.group(1) if m else ""

def declared(path):
    text = files.get(path, "")
    names = set(re.findall(r"^(?:public |internal |abstract |final |open |data |sealed |enum |private )*(?:class|interface|object|enum class|@interface)\s+(\w+)", text, re.M))
    names.add(os.path.splitext(os.path.basename(path))[0])
    return package(text), names

def dependents(excluded, new):
    """Files still in the build that import, or name from their own package, a class that only the
    excluded files declare."""
    def fq_names(paths):
        out = set()
        for f in paths:
            pkg, names = declared(f)
            out |= {f"{pkg}.{n}" for n in names}
        return out
    out, todo = set(), set(new)
    while todo:
        gone = fq_names(todo) - fq_names(set(files) - excluded - out)
        local = {}
        for name in gone:
            pkg, _, simple = name.rpartition(".")
            local.setdefault(pkg, set()).add(simple)
        todo = set()
        for f, text in files.items():
            if f in excluded or f in out:
                continue
            same = local.get(package(text), ())
            if set(re.findall(r"^\s*import\s+([\w.]+)", text, re.M)) & gone or \
                    any(re.search(rf"\b{n}\b", text) for n in same):
                todo.add(f)
        out |= todo
    return out

def write(excluded):
    pom = open("pom.xml").read()
    lines = "".join(f"                <exclude>{f}</exclude>\n" for f in sorted(excluded))
    pom = re.sub(r"(<!-- BEGIN exclusion list[^\n]*\n).*?(\s*<!-- END exclusion list -->)",
                 lambda m: m.group(1) + lines + m.group(2).lstrip("\n"), pom, flags=re.S)
    open("pom.xml", "w").write(pom)

excluded = failing(open(sys.argv[1]).read())
excluded |= dependents(excluded, excluded)
while True:
    write(excluded)
    r = subprocess.run(["mvn", "-B", "compile"], capture_output=True, text=True)
    open("target/exclude-failing.log", "w").write(r.stdout)
    new = failing(r.stdout) - excluded
    print(f"excluded {len(excluded)}, build rc {r.returncode}, new failing {len(new)}", flush=True)
    if r.returncode == 0:
        break
    if not new:
        sys.stdout.write(r.stdout[-5000:])
        sys.exit(1)
    excluded |= new
    excluded |= dependents(excluded, new)
