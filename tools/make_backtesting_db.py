#!/usr/bin/env python3
"""Builds BackTesting.db (the asset data/backtest BackTestingV1Helper copies on first run), schema =
BackTestingV1Helper.onCreate at its version 4: ten tactic slots (Tactics and Setting rows 0..9, as its onUpgrade
counts them). Slot 0 is the tactic TacticsRepository names: tacticNames (the tactic, its buy and its sell
condition), defaultSymbols (its target) and conditionTable[0] (buy list, sell list; EquationHelper.createItem
arguments = opid, n, m, v, unit, funcid; content ""). The other slots are blank: empty text, no conditions.
Run: python3 tools/make_backtesting_db.py src/main/assets/BackTesting.db"""
import sqlite3, sys, os
buy = [(48, 0, 0, 5), (22, 0, 0, 0), (48, 0, 0, 20), (32, 0, 0, 0), (48, 1, 0, 5), (23, 0, 0, 0),
       (48, 1, 0, 20), (32, 0, 0, 0), (40, 0, 0, 0), (22, 0, 0, 0), (48, 0, 0, 60)]
sell = [(48, 0, 0, 5), (23, 0, 0, 0), (48, 0, 0, 20), (32, 0, 0, 0), (48, 1, 0, 5), (22, 0, 0, 0), (48, 1, 0, 20)]
out = sys.argv[1] if len(sys.argv) > 1 else 'BackTesting.db'
if os.path.exists(out): os.remove(out)
db = sqlite3.connect(out)
db.executescript("""
CREATE TABLE Tactics(id INTEGER PRIMARY KEY,TacticsName TEXT,BuyConditionName TEXT,SellConditionName TEXT,Commodity TEXT);
CREATE TABLE BuyCondition(id INTEGER PRIMARY KEY autoincrement,BuyID INTEGER,opid INTEGER,n INTEGER,m INTEGER,v INTEGER,unit INTEGER,funcid INTEGER ,content TEXT );
CREATE TABLE SellCondition(id INTEGER PRIMARY KEY autoincrement,sellID INTEGER,opid INTEGER,n INTEGER,m INTEGER,v INTEGER,unit INTEGER,funcid INTEGER ,content TEXT );
CREATE TABLE Setting(id INTEGER PRIMARY KEY ,OrderSetting INTEGER,PriceSetting INTEGER,RangSetting INTEGER,StartDate INTEGER,endDate INTEGER );
PRAGMA user_version = 4;""")
db.execute('INSERT INTO Tactics VALUES (0,?,?,?,?)', ('均線買賣策略', '週線突破月線', '週線跌破月線', '2454:TW'))
db.executemany('INSERT INTO Tactics VALUES (?,"","","","")', [(i,) for i in range(1, 10)])
db.executemany('INSERT INTO Setting VALUES (?,0,0,0,0,0)', [(i,) for i in range(10)])
db.executemany('INSERT INTO BuyCondition (BuyID,opid,n,m,v,unit,funcid,content) VALUES (0,?,?,?,?,0,0,"")', buy)
db.executemany('INSERT INTO SellCondition (sellID,opid,n,m,v,unit,funcid,content) VALUES (0,?,?,?,?,0,0,"")', sell)
db.commit(); db.execute('VACUUM'); db.close()
print('wrote', out)
