#!/usr/bin/env python3
"""Pastes tools/deps.xml (made by ../shared/tools/aar_closure.py tools/roots.txt) between the markers in pom.xml."""
import re
pom = open("pom.xml").read()
deps = open("tools/deps.xml").read().strip("\n")
pom = re.sub(r"(<!-- BEGIN generated dependencies -->\n).*?(\s*<!-- END generated dependencies -->)",
             lambda m: m.group(1) + deps + "\n" + m.group(2).lstrip("\n"), pom, flags=re.S)
open("pom.xml", "w").write(pom)
