import re, glob, collections
D = "/work/main/src/main/java/com/quadetec/android/resources/"
decl = re.compile(r'^\s*public\s+(?:final\s+static|static\s+final)\s+int\s+(\w+)\s*(?:=\s*([^;]+))?;')
asg = re.compile(r'^\s*(\w+)\s*=\s*([^;]+);\s*$')
def tables():
    res = {}
    for f in sorted(glob.glob(D + '*.java')):
        cls = f.split('/')[-1][:-5]
        vals = collections.OrderedDict()
        for l in open(f, encoding='utf-8'):
            m = decl.match(l)
            if m: vals[m.group(1)] = m.group(2); continue
            m = asg.match(l)
            if m and m.group(1) in vals and vals[m.group(1)] is None: vals[m.group(1)] = m.group(2)
        res[cls] = vals
    return res
def num(v):
    if v is None: return None
    v = v.strip()
    try: return int(v, 0)
    except ValueError: return v
