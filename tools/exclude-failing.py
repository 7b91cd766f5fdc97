#!/usr/bin/env python3
"""Recomputes the exclusion list in pom.xml: starts from the files named in a full-tree log
(mvn -B compile -Pfull > LOG) and runs the build again, each time excluding the files that its errors name
and the files that import a name that only excluded files declare, until the build compiles.
usage: tools/exclude-failing.py FULL_LOG [MAVEN ARGS]"""
import os, re, subprocess, sys

SRC = "src/main/java"
ERR = re.compile(r"^\[ERROR\] (?:file://)?\S*?/staged-src/(\S+?\.(?:kt|java))(?::|\s*:?\[)")

PIECE = re.compile(r"\.\d+(\.(?:kt|java))$")
CLASH = ("Redeclaration", "Conflicting overloads", "duplicate class")

def failing(log):
    """Files that the log's errors name; a clash between A and its piece A.2 counts against the piece."""
    out = set()
    for line in log.splitlines():
        m = ERR.match(line)
        if m:
            f = m.group(1)
            piece = f if PIECE.search(f) else None
            if piece is None and any(c in line for c in CLASH):
                piece = next((p for p in files if PIECE.search(p) and PIECE.sub(r"\1", p) == f), None)
            out.add(piece or f)
    return out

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
    if path.endswith(".kt"):  # top-level functions and properties are imported by name too
        names |= set(re.findall(r"^(?:(?:public|internal|inline|const|@\w+(?:\([^)]*\))?)\s+)*(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)", text, re.M))
    names.add(os.path.splitext(os.path.basename(path))[0])
    return package(text), names

def dependents(excluded, new):
    """Files still in the build that import a name that only the excluded files declare."""
    def fq_names(paths):
        out = set()
        for f in paths:
            pkg, names = declared(f)
            out |= {f"{pkg}.{n}" for n in names}
        return out
    out, todo = set(), set(new)
    while todo:
        gone = fq_names(todo) - fq_names(set(files) - excluded - out)
        todo = set()
        for f, text in files.items():
            if f in excluded or f in out:
                continue
            if set(re.findall(r"^\s*import\s+([\w.]+)", text, re.M)) & gone:
                todo.add(f)
        out |= todo
    return out

def write(excluded):
    pom = open("pom.xml").read()
    lines = "".join(f"                <exclude>{f}</exclude>\n" for f in sorted(excluded))
    pom = re.sub(r"(<!-- BEGIN exclusion list[^\n]*\n).*?(\s*<!-- END exclusion list -->)",
                 lambda m: m.group(1) + lines + m.group(2).lstrip("\n"), pom, flags=re.S)
    open("pom.xml", "w").write(pom)

def javac_rounds(excluded):
    """Once Kotlin compiles, javac alone (on the Kotlin classes of the last build) until the Java files pass."""
    build = next((a.split("=", 1)[1] for a in sys.argv[2:] if a.startswith("-Dbuild.dir=")), "target")
    cp_file = os.path.join(build, "classpath.txt")
    if not os.path.exists(cp_file):
        subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", f"-Dmdep.outputFile={os.path.abspath(cp_file)}"]
                       + sys.argv[2:], capture_output=True)
    cp = os.path.join(build, "classes") + ":" + open(cp_file).read().strip()
    extra = [os.path.join(d, n) for top in (os.path.join(build, "generated-sources/r"), "stubs")
             for d, _, ns in os.walk(top) for n in ns if n.endswith(".java")]
    while True:
        java = [os.path.join(SRC, f) for f in files if f.endswith(".java") and f not in excluded]
        open(os.path.join(build, "javac-files.txt"), "w").write("\n".join(java + extra))
        r = subprocess.run(["javac", "-d", os.path.join(build, "javac-check"), "-cp", cp, "-proc:none", "-nowarn",
                            "-encoding", "UTF-8", "-Xmaxerrs", "100000", "@" + os.path.join(build, "javac-files.txt")],
                           capture_output=True, text=True)
        new = failing("\n".join(f"[ERROR] /staged-src/{os.path.relpath(m.group(1), SRC)}:{m.group(2)}"
                                for m in re.finditer(r"^(\S+\.java):\d+: error: (.*)$", r.stderr, re.M)
                                if m.group(1).startswith(SRC))) - excluded
        print(f"javac: excluded {len(excluded)}, rc {r.returncode}, new failing {len(new)}", flush=True)
        if r.returncode == 0 or not new:
            return
        excluded |= new
        excluded |= dependents(excluded, new)
        write(excluded)

def fresh_classes():
    """Each round compiles into the AAR classes alone, so no class left from an earlier round (of a file that is
    excluded since) lets its dependents compile."""
    build = next((a.split("=", 1)[1] for a in sys.argv[2:] if a.startswith("-Dbuild.dir=")), "target")
    classes, aar = os.path.join(build, "classes"), os.path.join(build, "classes-aar")
    if not os.path.isdir(aar):
        subprocess.run(["rm", "-rf", classes, os.path.join(build, "aars")], check=True)
        subprocess.run(["mvn", "-B", "-q", "generate-sources"] + sys.argv[2:], check=True)
        subprocess.run(["cp", "-al", classes, aar], check=True)
    subprocess.run(["rm", "-rf", classes], check=True)
    subprocess.run(["cp", "-al", aar, classes], check=True)

excluded = failing(open(sys.argv[1]).read())
excluded |= dependents(excluded, excluded)
while True:
    write(excluded)
    fresh_classes()
    r = subprocess.run(["mvn", "-B", "compile"] + sys.argv[2:], capture_output=True, text=True)
    open("exclude-failing.log", "w").write(r.stdout)
    rounds = globals().get("rounds", 0) + 1
    open(f"exclude-failing.{rounds}.log", "w").write(r.stdout)
    new = failing(r.stdout) - excluded
    print(f"excluded {len(excluded)}, build rc {r.returncode}, new failing {len(new)}", flush=True)
    if r.returncode == 0:
        break
    if not new:
        sys.stdout.write(r.stdout[-5000:])
        sys.exit(1)
    excluded |= new
    excluded |= dependents(excluded, new)
    if all(f.endswith(".java") for f in new):
        javac_rounds(excluded)
