# genlayouts.py [PATH_PREFIX ...]: for each layout a class inflates (setContentView/inflate(LayoutIds.X)) that is still the
# generated empty placeholder, writes res/layout/X.xml with just the views that class looks up (findViewById(ViewIds.y)),
# each of the class it casts to. Layouts someone already wrote are left alone.
import re, os, sys, glob, collections
ROOT = '/work/main/src/main/java/'
RES = '/work/main/src/main/res/layout/'
PLACEHOLDER = ('<?xml version="1.0" encoding="utf-8"?>\n<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
               '    android:layout_width="match_parent" android:layout_height="match_parent" android:orientation="vertical"/>\n')
prefixes = sys.argv[1:] or ['']
ABSTRACT = {'AbsListView': 'ListView', 'AdapterView': 'ListView', 'CompoundButton': 'CheckBox', 'ViewGroup': 'LinearLayout',
            'AbsSpinner': 'Spinner', 'AbsSeekBar': 'SeekBar', 'ViewAnimator': 'ViewFlipper', 'FrameLayout': 'FrameLayout'}
FRAMEWORK_PKGS = ('android.widget.', 'android.view.', 'android.webkit.')
def resolve(simple, imports, pkg):
    simple = ABSTRACT.get(simple, simple)
    for imp in imports:
        if imp.endswith('.' + simple):
            if imp.startswith(FRAMEWORK_PKGS) and imp.count('.') == 2:
                return simple
            return imp
    if os.path.exists(ROOT + pkg.replace('.', '/') + '/' + simple + '.java'):
        return pkg + '.' + simple
    return simple  # android.widget class used without import is impossible; keep simple
uses = collections.defaultdict(dict)   # layout -> id -> tag
for f in glob.glob(ROOT + '**/*.java', recursive=True):
    rel = f[len(ROOT):]
    if not any(p in rel for p in prefixes) or re.search(r'\.\d+\.java$', f):
        continue
    s = open(f, encoding='utf-8', errors='replace').read()
    layouts = set(re.findall(r'(?:setContentView|inflate)\s*\(\s*(?:[\w.]*LayoutIds|R\.layout)\.(\w+)', s))
    if not layouts:
        continue
    imports = re.findall(r'^import ([\w.]+);', s, re.M)
    pkg = re.search(r'^package ([\w.]+);', s, re.M).group(1)
    found = {}
    for m in re.finditer(r'\(\s*([\w.]+)\s*\)\s*(?:[\w.()]*\.)?findViewById2?\s*\(\s*(?:[\w.]*ViewIds|R\.id)\.(\w+)\s*\)', s):
        t = m.group(1)
        tag = t if '.' in t else resolve(t, imports, pkg)
        found[m.group(2)] = tag
    for m in re.finditer(r'findViewById2?\s*\(\s*(?:[\w.]*ViewIds|R\.id)\.(\w+)\s*\)', s):
        found.setdefault(m.group(1), 'View')
    for l in layouts:
        for i, t in found.items():
            uses[l].setdefault(i, t)
written = 0
for l, ids in sorted(uses.items()):
    p = RES + l + '.xml'
    if not os.path.exists(p) or open(p).read() != PLACEHOLDER:
        continue
    rows = []
    for i, t in sorted(ids.items()):
        rows.append('    <%s android:id="@id/%s" android:layout_width="match_parent" android:layout_height="wrap_content"/>' % (t, i))
    open(p, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n'
                       '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
                       '    android:layout_width="match_parent" android:layout_height="match_parent" android:orientation="vertical">\n'
                       + '\n'.join(rows) + '\n</LinearLayout>\n')
    written += 1
print('layouts written', written)
