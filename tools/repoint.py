# repoint.py FROM NAMEFILE: callers reading FROM.x where x is held by another table are pointed at that table.
import re, sys, os, glob
sys.path.insert(0, '/work/main/tools')
from ids import tables
T = tables()
src = sys.argv[1]
names = set(open(sys.argv[2]).read().split())
owner = {}
for n in names:
    if n in T[src]: continue
    for t in ['ResourceIds2', 'ViewIds', 'DrawableRes', 'LayoutIds', 'ColorIds', 'DimenResourceIds', 'StyleIds', 'ResourceIds', 'AttrIds']:
        if n in T.get(t, {}): owner[n] = t; break
changed = 0
for f in glob.glob('/work/main/src/main/java/**/*.java', recursive=True):
    s = open(f, encoding='utf-8').read()
    if src + '.' not in s: continue
    used = set()
    def rep(m):
        n = m.group(2)
        if n in owner: used.add(owner[n]); return m.group(1) + owner[n] + '.' + n
        return m.group(0)
    t = re.sub(r'(^|[^\w.]|com\.quadetec\.android\.resources\.)' + src + r'\.(\w+)', rep, s)
    if t != s:
        for o in used:
            imp = 'import com.quadetec.android.resources.%s;' % o
            if imp not in t and not re.search(r'^package com\.quadetec\.android\.resources;', t, re.M):
                t = re.sub(r'(import com\.quadetec\.android\.resources\.' + src + r';)', r'\1\n' + imp, t, count=1)
        open(f, 'w', encoding='utf-8').write(t); changed += 1
print('files changed', changed, 'names repointed', len(owner), 'not found', sorted(names - set(owner) - set(T[src])))
