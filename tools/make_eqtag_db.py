#!/usr/bin/env python3
"""Builds eqtag.db (the asset data/equationscreener TagDatabaseHelper copies on first run): the tag table
tagOPINFO of the equation editor's tokens, schema = TagDatabaseHelper.onCreate, written at version 3 so that
the helper's own onUpgrade (3 -> 7) adds tags 106..116 as it does on a device. It holds the tokens the code
uses: the keypad of ui/equationscreener EquationScreenerView (digits 2..12 = 0..9 and ".", 14 "(", 15 "if(",
20 the LANDn( window, the operators 22..34) and the functions the 15 preset conditions are built from
(EquationTemplates, read against EquationTagManager.formulas: 48 PRC_MA, 71 RSI, ...).
Columns: id, type (EquationHelper.getEquationValue: 4 "(", 5 "if(", 6 a window function - the openers the
editor's bracket stack pushes; EquationColors draws 2 red), text (the editor's label, %d = parameter,
%s = period name), airtext (the formula code EquationHelper.describeItem sends: period letter, offset, code,
parameter), priority, avg (the three default values n&m&v), avg_type (what the parameter dialog offers:
1-5 units, 6-9 min/max/sum/avg, 10 the value), tag_type (0 keypad; the token tabs 1 price and volume,
2 technical indicators - as onUpgrade files BB, EMA, ATR, CCI -, 3 institutional flows, 4 margin).
Run: python3 tools/make_eqtag_db.py src/main/assets/eqtag.db"""
import sqlite3, sys, os
rows = []
for d in range(10):
    rows.append((2 + d, 1, str(d), str(d), 99, '0&0&0', '0', 0))
rows.append((12, 1, '.', '.', 99, '0&0&0', '0', 0))
rows.append((14, 4, '(', '(', 99, '0&0&0', '0', 0))
rows.append((15, 5, '如果(', 'if(', 99, '0&0&0', '0', 0))
rows.append((20, 6, '連續%d%s', 'LAND%d', 99, '0&0&3', '1&10', 0))
for op, (label, code) in enumerate([('>', '>'), ('<', '<'), ('>=', '>='), ('<=', '<='), ('=', '='), ('<>', '<>'),
                                     ('+', '+'), ('-', '-'), ('*', '*'), ('/', '/'),
                                     ('且', 'and'), ('或', 'or'), ('且非', 'and not')]):
    rows.append((22 + op, 2, label, code, 99, '0&0&0', '0', 0))
# functions: id, code, default parameter (0 = none), tab
functions = [(38, 'HIGH', 0, 1), (39, 'LOW', 0, 1), (44, 'PCT_CHG', 0, 1), (45, 'VOLUME', 0, 1), (46, 'NEW_HI', 10, 1),
             (48, 'PRC_MA', 5, 2), (49, 'VOL_MA', 5, 2), (50, 'MRG_VOL', 0, 4),
             (59, 'QFI_CHG', 0, 3), (60, 'DLR_CHG', 0, 3), (61, 'INV_CHG', 0, 3),
             (66, 'KD_K', 9, 2), (67, 'KD_D', 9, 2), (68, 'MACD_DIF', 9, 2), (69, 'MACD', 9, 2), (71, 'RSI', 5, 2),
             (72, 'BIAS', 20, 2), (81, 'DI_PLUS', 14, 2), (82, 'DI_MUS', 14, 2), (83, 'ADX', 14, 2)]
for fid, code, n, tab in functions:
    if n:
        rows.append((fid, 9, '%d%s' + code, '%s%d' + code + '%d', 99, '0&0&%d' % n, '1&2&3&6&7&10', tab))
    else:
        rows.append((fid, 9, '%s' + code, '%s%d' + code, 99, '0&0&0', '1&2&3&6&7&8&9', tab))
out = sys.argv[1] if len(sys.argv) > 1 else 'eqtag.db'
if os.path.exists(out): os.remove(out)
db = sqlite3.connect(out)
db.executescript("""
CREATE TABLE android_metadata (locale TEXT); INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE tagOPINFO (id INTEGER PRIMARY KEY,type INTEGER,text TEXT,airtext TEXT,priority INTEGER,avg TEXT,avg_type TEXT,tag_type INTEGER );
PRAGMA user_version = 3;""")
db.executemany('INSERT INTO tagOPINFO VALUES (?,?,?,?,?,?,?,?)', rows)
db.commit(); db.execute('VACUUM'); db.close()
print('wrote', out, len(rows), 'tags')
