#!/usr/bin/env python3
"""Builds equationscreener.db (the asset ScreenerDbHelper copies on first run) with the 15 preset
conditions the code itself holds: EquationTagManager.tagNames/formulas and the token templates (EquationTemplates) that
spell each formula. Schema = ScreenerDbHelper.onCreate,
version 6. Run: python3 tools/make_equationscreener_db.py src/main/assets/equationscreener.db"""
import re, sqlite3, sys, os
SRC = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src/main/java/com/quadetec/android/quadetec/data/equationscreener/')
mgr = open(SRC + 'EquationTagManager.java', encoding='utf-8').read()
tpl = open(SRC + 'EquationTemplates.java', encoding='utf-8').read()
def strings(name):
    body = re.search(r'String ' + name + r'\[\]\s*=\s*\{(.*?)\};', mgr, re.S).group(1)
    return [bytes(s, 'ascii').decode('unicode_escape') if '\\u' in s else s for s in re.findall(r'"((?:[^"\\]|\\.)*)"', body)]
names, formulas = strings('tagNames'), strings('formulas')
arrays = {}
for m in re.finditer(r'ConditionItem\[\]\s+(\w+)\s*=\s*\{(.*?)\};', tpl, re.S):
    items = []
    for it in re.finditer(r'createItem\(([-\d,\s]+)\)|createTextItem\("([^"]*)"\)', m.group(2)):
        if it.group(1):
            items.append([int(x) for x in it.group(1).split(',')] + [None])
        else:
            items.append([36, 0, 0, 0, 0, 0, it.group(2)])
    arrays[m.group(1)] = items
# each condition's template: the one whose tokens spell formulas[sn] (the shown condition must be the one run, its CODE).
# EquationTagManager.assignTagData, called only by saveTags, which nothing calls, pairs slots 0-3 and 9-14 otherwise
# (slot 0 gets openingTokens, formula 1's moving averages; slot 9 closingTokens, formula 14's limit-up run).
order = ['percentTokens', 'openingTokens', 'crossTokens', 'bracketTokens', 'reversalTokens', 'shortTokens', 'trendTokens',
         'rangeTokens', 'breakoutTokens', 'gapTokens', 'momentumTokens', 'pullbackTokens', 'reversalPatternTokens',
         'simpleTokens', 'closingTokens']
out = sys.argv[1] if len(sys.argv) > 1 else 'equationscreener.db'
if os.path.exists(out): os.remove(out)
db = sqlite3.connect(out)
db.executescript("""
CREATE TABLE android_metadata (locale TEXT); INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE condition(sn INTEGER PRIMARY KEY,title TEXT,TIME TEXT,sector INTEGER,CODE TEXT,toltalcount INTEGER,datatime INTEGER default 0);
CREATE TABLE format(id INTEGER PRIMARY KEY autoincrement,formatsn INTEGER,opid INTEGER,n INTEGER,m INTEGER,v INTEGER,unit INTEGER,funcid INTEGER,content TEXT);
CREATE TABLE dates(id INTEGER PRIMARY KEY autoincrement,datasn INTEGER,commodity TEXT,cost FLOAT);
PRAGMA user_version = 6;""")
for sn in range(15):
    # sector 21 is eq_range's default market; toltalcount -1 = never searched (EquationRule step unset)
    db.execute('INSERT INTO condition(sn,title,TIME,sector,CODE,toltalcount,datatime) VALUES (?,?,?,?,?,?,0)',
               (sn, names[sn], '', 21, formulas[sn], -1))
    for opid, n, m, v, unit, funcid, content in arrays[order[sn]]:
        db.execute('INSERT INTO format(formatsn,opid,n,m,v,unit,funcid,content) VALUES (?,?,?,?,?,?,?,?)',
                   (sn, opid, n, m, v, unit, funcid, content))
db.commit(); db.close()
print('wrote', out, len(names), 'conditions')
