# Lists the tree's concrete Activity, Service and BroadcastReceiver subclasses (by walking extends chains).
import re, os, glob, collections
ROOT = '/work/main/src/main/java/'
BASES = {'Activity': 'activity', 'FragmentActivity': 'activity', 'ListActivity': 'activity', 'PreferenceActivity': 'activity',
         'TabActivity': 'activity', 'ActivityGroup': 'activity', 'ExpandableListActivity': 'activity',
         'Service': 'service', 'IntentService': 'service', 'BroadcastReceiver': 'receiver', 'AppWidgetProvider': 'receiver'}
cls = {}
for f in glob.glob(ROOT + '**/*.java', recursive=True):
    if re.search(r'\.\d+\.java$', f): continue
    s = open(f, encoding='utf-8', errors='replace').read()
    pkg = re.search(r'^\s*package\s+([\w.]+)\s*;', s, re.M)
    name = os.path.basename(f)[:-5]
    m = re.search(r'^(?:public\s+)?((?:abstract|final)\s+)*class\s+' + re.escape(name) + r'\b[^{]*?\bextends\s+([\w.]+)', s, re.M)
    if pkg and m:
        cls[name] = (pkg.group(1) + '.' + name, m.group(2).split('.')[-1], 'abstract' in (m.group(1) or ''))
def kind(n, seen=()):
    if n in BASES: return BASES[n]
    if n in cls and n not in seen: return kind(cls[n][1], seen + (n,))
    return None
out = collections.defaultdict(list)
for n, (fq, sup, abstract) in cls.items():
    k = kind(sup)
    if k and not abstract: out[k].append(fq)
for k in out:
    for fq in sorted(out[k]): print(k, fq)
