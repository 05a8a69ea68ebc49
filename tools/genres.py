# Generates src/main/res from the id tables in com.quadetec.android.resources and the R.x.y names the code reads.
import re, os, glob, zlib, struct, hashlib, collections, sys
sys.path.insert(0, '/work/main/tools')
from ids import tables, num
ROOT = '/work/main/src/main/'
RES = ROOT + 'res/'
TYPEBYTE = {0x01: 'attr', 0x02: 'drawable', 0x03: 'layout', 0x04: 'anim', 0x06: 'raw', 0x07: 'string', 0x08: 'color',
            0x09: 'id', 0x0b: 'style', 0x0c: 'dimen', 0x0d: 'array'}
DEFAULT = {'AnimRes': 'anim', 'AttrIds': 'attr', 'ColorIds': 'color', 'DimenResourceIds': 'dimen', 'DrawableRes': 'drawable',
           'LayoutIds': 'layout', 'RawIds': 'raw', 'ResourceIds': 'array', 'ResourceIds2': 'string', 'StyleIds': 'style',
           'ViewIds': 'id'}
names = collections.defaultdict(dict)   # type -> name -> fixed id or None
for cls, vals in tables().items():
    for n, v in vals.items():
        x = num(v)
        if isinstance(x, int):
            names[TYPEBYTE[(x >> 16) & 0xff]][n] = x
        elif isinstance(x, str) and x.startswith('R.'):
            _, t, rn = x.split('.')
            names[t].setdefault(rn, None)
        else:
            names[DEFAULT[cls]].setdefault(n, None)
for f in glob.glob(ROOT + 'java/**/*.java', recursive=True):
    for m in re.finditer(r'(?<![\w.])R\.(id|string|layout|drawable|color|dimen|style|attr|array|anim|raw)\.(\w+)', open(f, encoding='utf-8', errors='replace').read()):
        names[m.group(1)].setdefault(m.group(2), None)

def h(name, salt=''):
    return hashlib.md5((salt + name).encode()).digest()
def color(name):
    d = h(name)
    return '#FF%02X%02X%02X' % (64 + d[0] % 160, 64 + d[1] % 160, 64 + d[2] % 160)
def words(name):
    s = re.sub(r'([a-z])([A-Z])', r'\1 \2', name).replace('_', ' ').strip()
    return (s[:1].upper() + s[1:]) if s else name
def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"').replace('@', '\\@').replace('?', '\\?')
def png(path, name):
    d = h(name)
    rgb = bytes([64 + d[0] % 160, 64 + d[1] % 160, 64 + d[2] % 160])
    w = hgt = 8
    raw = b''.join(b'\0' + rgb * w for _ in range(hgt))
    def chunk(t, data):
        return struct.pack('>I', len(data)) + t + data + struct.pack('>I', zlib.crc32(t + data) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, hgt, 8, 2, 0, 0, 0))
                           + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))
def wav(path):
    n = 800
    data = b'\x80' * n
    open(path, 'wb').write(b'RIFF' + struct.pack('<I', 36 + n) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, 8000, 8000, 1, 8)
                           + b'data' + struct.pack('<I', n) + data)

os.makedirs(RES + 'values', exist_ok=True)
def existing(t):
    """Names of type t that hand-written files under res/ already declare."""
    found = set()
    for f in glob.glob(RES + 'values/*.xml'):
        if os.path.basename(f).startswith('gen_') or os.path.basename(f) == 'public.xml':
            continue
        txt = open(f, encoding='utf-8').read()
        tag = {'array': r'(?:string-|integer-)?array', 'id': r'item type="id"'}.get(t, t)
        found |= set(re.findall(r'<%s[^>]*name="(\w+)"' % tag, txt))
    return found
def values_file(fname, t, make):
    have = existing(t)
    rows = [make(n) for n in sorted(names[t]) if n not in have]
    open(RES + 'values/' + fname, 'w', encoding='utf-8').write(
        '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join('    %s\n' % r for r in rows) + '</resources>\n')
values_file('gen_strings.xml', 'string', lambda n: '<string name="%s">%s</string>' % (n, esc(words(n))))
values_file('gen_ids.xml', 'id', lambda n: '<item type="id" name="%s"/>' % n)
values_file('gen_colors.xml', 'color', lambda n: '<color name="%s">%s</color>' % (n, color(n)))
values_file('gen_dimens.xml', 'dimen', lambda n: '<dimen name="%s">12dp</dimen>' % n)
values_file('gen_attrs.xml', 'attr', lambda n: '<attr name="%s" format="reference|color|dimension|integer|boolean|string"/>' % n)
values_file('gen_styles.xml', 'style', lambda n: '<style name="%s"/>' % n)
values_file('gen_arrays.xml', 'array', lambda n: '<string-array name="%s"><item>%s 1</item><item>%s 2</item></string-array>' % (n, esc(words(n)), esc(words(n))))
def files(dirname, t, ext, write):
    os.makedirs(RES + dirname, exist_ok=True)
    have = {os.path.splitext(os.path.basename(p))[0].split('.')[0] for p in glob.glob(RES + dirname + '*/*') + glob.glob(RES + dirname + '/*')}
    for n in names[t]:
        if n not in have:
            write(RES + dirname + '/' + n + ext, n)
files('drawable', 'drawable', '.png', png)
files('layout', 'layout', '.xml', lambda p, n: open(p, 'w').write(
    '<?xml version="1.0" encoding="utf-8"?>\n<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
    '    android:layout_width="match_parent" android:layout_height="match_parent" android:orientation="vertical"/>\n'))
files('anim', 'anim', '.xml', lambda p, n: open(p, 'w').write(
    '<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n'
    '    android:fromAlpha="1.0" android:toAlpha="1.0" android:duration="200"/>\n'))
files('raw', 'raw', '.wav', lambda p, n: wav(p))
with open(RES + 'values/public.xml', 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Every number the code gives keeps its value. -->\n<resources>\n')
    for t in sorted(names):
        for n, x in sorted(names[t].items(), key=lambda kv: (kv[1] or 0, kv[0])):
            if x is not None:
                f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, x))
    f.write('</resources>\n')
print({t: len(v) for t, v in names.items()})
