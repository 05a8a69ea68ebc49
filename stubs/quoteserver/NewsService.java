// Part of the quote-server stand-in (QuoteServer.java): a symbol's news (issue 11 job 2).
// Serves News/4 (data/news NewsQuoteEncoder: u32 symbol id, u16 request value, u16 date, u8 30, u8 1), answered as
// data/news CommodityNewsHandler reads it: the u32 symbol id (the frame's symbol id), u8 n, per headline u32 serial,
// u16 date, 11 bits minute of day, 2 bits level, 3 bits 0, u16 sector (the first news sector), u16 news id, u16 length
// and the MIME text, then u8 0. The headlines name the asked symbol and its reference price.
package quoteserver;

import java.nio.charset.StandardCharsets;

class NewsService {
    /** Headlines each symbol has today. */
    static final int PER_SYMBOL = 2;

    static void register() {
        QuoteServer.HANDLERS.put(QuoteServer.NEWS << 8 | 4, NewsService::symbolNews);
    }

    static void symbolNews(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws java.io.IOException {
        int sid = r.u(32);
        Object[] sym = QuoteServer.symbol(sid);
        int n = sym == null ? 0 : PER_SYMBOL;
        QuoteServer.Bits w = new QuoteServer.Bits().u(32, sid).u(8, n);
        for (int i = 1; i <= n; i++) {
            byte[] text = QuoteServer.mime(sym[3] + " (" + sym[1] + ") headline " + i + ": reference "
                    + String.format("%.2f", (Double) sym[4])).getBytes(StandardCharsets.UTF_8);
            w.u(32, ((Integer) sym[0]) * 100 + i).u(16, QuoteServer.today()).u(11, 540 + i).u(2, 0).u(3, 0)
                    .u(16, 594).u(16, ((Integer) sym[0]) * 100 + i).u(16, text.length).raw(text);
        }
        w.u(8, 0);
        s.send(QuoteServer.NEWS, 4, w);
        QuoteServer.log("symbol news " + (sym == null ? sid : sym[1]) + " -> " + n);
    }
}
