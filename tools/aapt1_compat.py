#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/ in place so that Debian's aapt v1 (framework-res of API 29) links it:
<id>/<macro> tags, forward @id refs in layouts, formats on android:* attrs in styleables, fraction dimens,
android:lStar (absent from API 29)."""
import os, re, sys

res = sys.argv[1]
macros = {}
for root, _, files in os.walk(res):
    for f in files:
        if f.endswith(".xml") and os.path.basename(root).startswith("values"):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding="utf-8").read()):
                macros[m.group(1)] = m.group(2).strip()

for root, _, files in os.walk(res):
    folder = os.path.basename(root)
    for f in files:
        if not f.endswith(".xml"):
            continue
        p = os.path.join(root, f)
        s = t = open(p, encoding="utf-8").read()
        for _ in range(3):
            t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
        if folder.startswith("values"):
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', t)
            t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
            t = re.sub(r'<attr (format="[^"]*" )?name="(android:[^"]+)"( format="[^"]*")?\s*/>', r'<attr name="\2"/>', t)
            t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', t)
            t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
            t = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', t)
            # a styleable listing the same attr twice
            def dedupe(m):
                seen, out = set(), []
                for line in m.group(0).split("\n"):
                    a = re.search(r'<attr name="([^"]+)"\s*/>', line)
                    if a and a.group(1) in seen:
                        continue
                    if a:
                        seen.add(a.group(1))
                    out.append(line)
                return "\n".join(out)
            t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, t, flags=re.S)
        else:
            t = t.replace('"@id/', '"@+id/')
            t = re.sub(r'\s+android:lStar="[^"]*"', '', t)
        if t != s:
            open(p, "w", encoding="utf-8").write(t)
