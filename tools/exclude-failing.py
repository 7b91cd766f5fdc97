#!/usr/bin/env python3
"""Recomputes the exclusion list in pom.xml: starts from the files named in a full-tree log
(mvn -B compile -Pfull > LOG) and runs the build again, each time excluding the files that its errors name,
until the build compiles.  usage: tools/exclude-failing.py FULL_LOG"""
import re, subprocess, sys

ERR = re.compile(r"^\[ERROR\] (?:file://)?\S*?/target/staged-src/(\S+?\.(?:kt|java))(?::|\s*:?\[)")

def failing(log):
    return {m.group(1) for m in map(ERR.match, log.splitlines()) if m}

def write(excluded):
    pom = open("pom.xml").read()
    lines = "".join(f"                <exclude>{f}</exclude>\n" for f in sorted(excluded))
    pom = re.sub(r"(<!-- BEGIN exclusion list[^\n]*\n).*?(\s*<!-- END exclusion list -->)",
                 lambda m: m.group(1) + lines + m.group(2).lstrip("\n"), pom, flags=re.S)
    open("pom.xml", "w").write(pom)

excluded = failing(open(sys.argv[1]).read())
while True:
    write(excluded)
    r = subprocess.run(["mvn", "-B", "compile"], capture_output=True, text=True)
    new = failing(r.stdout) - excluded
    print(f"excluded {len(excluded)}, build rc {r.returncode}, new failing {len(new)}", flush=True)
    if r.returncode == 0:
        break
    if not new:
        sys.stdout.write(r.stdout[-5000:])
        sys.exit(1)
    excluded |= new
