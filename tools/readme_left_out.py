# Prints the README's "left out" table from target/excluded.txt of a landing: files left out per part.
import sys, collections
PARTS = [
    ('start and shell', ['quadetec/Q', 'quadetec/B', 'quadetec/', 'quadetec/ui/Q98', 'quadetec/ui/util', 'quadetec/ui/fragment', 'quadetec/ui/viewpager',
                         'quadetec/ui/keyguard', 'quadetec/ui/multiaccount', 'quadetec/ui/billing', 'quadetec/ui/anyquote', 'quadetec/ui/zhao', 'quadetec/ui/ta']),
    ('quote client and settings', ['quadetec/data/client', 'quadetec/data/http', 'quadetec/data/quote', 'quadetec/data/tick', 'quadetec/data/cache',
                                   'quadetec/data/preload', 'quadetec/data/message', 'quadetec/data/gcmClient', 'quadetec/data/error', 'quadetec/data/parser',
                                   'quadetec/data/r', 'quadetec/data/stock', 'quadetec/data/commodity', 'quadetec/data/format', 'quadetec/data/xmlschema',
                                   'quadetec/data/tally', 'quadetec/data/points', 'quadetec/data/kpi', 'quadetec/ui/setting']),
    ('watch list and market', ['quadetec/ui/watchlist', 'quadetec/ui/commodityselector', 'quadetec/ui/marketmover', 'quadetec/ui/twstock']),
    ('charts', ['quadetec/ui/technicalanalysis', 'quadetec/ui/chart', 'quadetec/ui/Candlestick', 'quadetec/data/ta']),
    ('fundamentals', ['quadetec/ui/fundamental', 'quadetec/ui/foreigninfo', 'quadetec/ui/mainbargainingchip', 'quadetec/data/fundamentals',
                      'quadetec/data/foreign', 'quadetec/data/brokerbranch']),
    ('broker and new orders', ['quadetec/data/order', 'quadetec/ui/order_new']),
    ('classic orders', ['quadetec/ui/order/']),
    ('portfolio book', ['quadetec/ui/stockmanage', 'quadetec/data/portfolio']),
    ('news and advisory', ['quadetec/ui/news', 'quadetec/ui/consultancy', 'quadetec/data/news']),
    ('q98 screens', ['android/q98/']),
    ('derivatives', ['quadetec/ui/warrant', 'quadetec/ui/option', 'quadetec/ui/futures', 'quadetec/ui/emerging', 'quadetec/ui/canlendar',
                     'quadetec/data/warrant', 'quadetec/data/future', 'quadetec/data/chain']),
    ('screeners and analysis', ['quadetec/ui/equationscreener', 'quadetec/ui/stockwizard', 'quadetec/ui/divergence', 'quadetec/ui/mydivergence',
                                'quadetec/ui/patterns', 'quadetec/ui/backtesting', 'quadetec/ui/trend', 'quadetec/data/equationscreener',
                                'quadetec/data/divergence', 'quadetec/data/pattern', 'quadetec/data/backtest', 'quadetec/data/alert']),
]
def part_of(path):
    p = path.replace('src/main/java/com/quadetec/', '')
    best = None
    for name, prefixes in PARTS:
        for pre in prefixes:
            hit = p.startswith('android/' + pre) or p.startswith(pre) if pre.startswith('android/') else p.startswith('android/' + pre)
            if pre == 'quadetec/' and hit and p.count('/') != 2:
                continue
            if hit and (best is None or len(pre) > best[1]):
                best = (name, len(pre))
    return best[0] if best else 'other'
ex = [l.strip() for l in open(sys.argv[1]) if l.strip()]
total = collections.Counter()
for l in ex:
    total[part_of(l)] += 1
for name, _ in PARTS:
    print('| %s | %d |' % (name, total[name]))
if total['other']:
    print('| other | %d |' % total['other'])
