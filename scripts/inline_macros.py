"""Inlines <macro> resources (unknown to Debian's aapt2) into the references that name them."""
import os
import re
import sys

res = sys.argv[1]
macros = {}
files = []
for d in os.listdir(res):
    if d.startswith('values'):
        for f in os.listdir(os.path.join(res, d)):
            if f.endswith('.xml'):
                path = os.path.join(res, d, f)
                files.append(path)
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
if macros:
    for root, _, names in os.walk(res):
        for f in names:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(root, f)
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            for _ in range(3):
                new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)
