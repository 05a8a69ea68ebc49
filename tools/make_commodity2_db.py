#!/usr/bin/env python3
"""Builds commodity2.db, the US symbol store CommodityDbHelper copies from the assets before its first open
(DataUtils.copyAssetDatabase), with the US symbols and index the code names: the US editions' default watch
list (PortfolioManager: GOOG, AMZN, AAPL, JPM, GS; the DIY trend opens on GOOG:US) and their home index ^DJI:US,
plus MSFT. Names, types and sectors as the quote stand-in lists them (stubs/quoteserver/MarketService.java:
CN_HK_SYMBOLS, INDICES, CN_HK_SECTORS 961-963), so its sector members replace the rows with the same values.
Schema = CommodityDbHelper.onCreate, version 2. Run: python3 tools/make_commodity2_db.py src/main/assets/commodity2.db"""
import sqlite3, sys, os
STOCK, INDEX = 1, 3  # data.format.ProductType ordinals
ROWS = [('AAPL:US', STOCK, 'Apple', 961), ('MSFT:US', STOCK, 'Microsoft', 961), ('GOOG:US', STOCK, 'Alphabet', 961),
        ('AMZN:US', STOCK, 'Amazon', 961), ('JPM:US', STOCK, 'JPMorgan Chase', 962), ('GS:US', STOCK, 'Goldman Sachs', 962),
        ('^DJI:US', INDEX, 'Dow Jones', 963)]
out = sys.argv[1] if len(sys.argv) > 1 else 'commodity2.db'
if os.path.exists(out): os.remove(out)
db = sqlite3.connect(out)
db.executescript("""
CREATE TABLE android_metadata (locale TEXT); INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE commodities (_id TEXT PRIMARY KEY,type INTEGER,name TEXT,sector INTEGER);
PRAGMA user_version = 2;""")
db.executemany('INSERT INTO commodities(_id,type,name,sector) VALUES (?,?,?,?)', ROWS)
db.commit(); db.close()
print('wrote', out, len(ROWS), 'symbols')
