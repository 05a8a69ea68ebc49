// Part of the quote-server stand-in (QuoteServer.java): a symbol's news and related symbols, the RSS feeds and the news commercials.
// Serves News/4 (data/news NewsQuoteEncoder: u32 symbol id, u16 request value, u16 date, u8 30, u8 1), answered as
// data/news CommodityNewsHandler reads it: the u32 symbol id (the frame's symbol id), u8 n, per headline u32 serial,
// u16 date, 11 bits minute of day, 2 bits level, 3 bits 0, u16 sector (the first news sector), u16 news id, u16 length
// and the MIME text, then u8 0. The headlines name the asked symbol and its reference price.
// News/3 with read flag 0 (data/news NewsSubscribeEncoder: u8 0, u32 serial), a symbol headline's article, answered as
// NewsContentReceiver reads it: u8 0, u32 serial, u8 1 block, u16 length, the MIME text naming the headline's symbol.
// HTTP: query/news.cgi?news_num=N (data/news RelatedSymbolsParser): the symbols related to headline N (N = symbol id * 100
// + i as above): that symbol first, then the other stocks of its market; query/rss_news.cgi (data/news NewsLoader): code 0,
// a time stamp and per news sector of SECTORS (product type 1) its id and one feed URL /rss/<id> on this stand-in, and
// /rss/<id>: an RSS 2.0 feed of that sector, one item per stock (its name and reference price, today's date);
// query/commercial.cgi (data/news CommercialLoader): code 0, refresh 5 s and one image URL /commercial/<n>.png per stock,
// and /commercial/<n>.png: a PNG of n x 10 pixels wide, 40 high (binary).
package quoteserver;

import java.nio.charset.StandardCharsets;

class NewsService {
    /** Headlines each symbol has today. */
    static final int PER_SYMBOL = 2;

    static void register() {
        QuoteServer.HANDLERS.put(QuoteServer.NEWS << 8 | 4, NewsService::symbolNews);
        QuoteServer.PAGES.put("/query/news.cgi", NewsService::relatedSymbols);
        QuoteServer.PAGES.put("/query/rss_news.cgi", NewsService::rssSectors);
        QuoteServer.PAGES.put("/rss/", NewsService::rssFeed);
        QuoteServer.PAGES.put("/query/commercial.cgi", NewsService::commercials);
        QuoteServer.BIN_PAGES.put("/commercial/", NewsService::commercialImage);
    }

    /** This stand-in's own address as the app reaches it (the port of its quote sessions). */
    static String self() {
        return "http://127.0.0.1:" + QuoteServer.SESSIONS.get(0).socket.getLocalPort();
    }

    static String param(String path, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[?&]" + name + "=([^&]*)").matcher(path);
        return m.find() ? m.group(1) : "";
    }

    /** The related symbols of headline news_num: its symbol, then the other stocks of the same market (no whitespace between elements). */
    static String relatedSymbols(String path, String body) {
        String num = param(path, "news_num");
        Object[] sym = num.matches("\\d+") ? QuoteServer.symbol(Integer.parseInt(num) / 100) : null;
        StringBuilder list = new StringBuilder();
        int n = 0;
        if (sym != null) {
            java.util.List<Object[]> related = new java.util.ArrayList<>();
            related.add(sym);
            for (Object[] x : QuoteServer.SYMBOLS) if (x != sym && x[2].equals(sym[2])) related.add(x);
            for (Object[] x : related) {
                list.append("<symbol id=\"").append(x[0]).append("\"><ident_code>").append(x[2]).append("</ident_code><stock_code>")
                        .append(x[1]).append("</stock_code></symbol>");
                n++;
            }
        }
        QuoteServer.log("related symbols of news " + num + " -> " + n);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><status>0</status><related_symbols_count>" + n
                + "</related_symbols_count>" + list + "</root>";
    }

    /** The RSS sector list: every news sector (product type 1) with its feed on this stand-in. */
    static String rssSectors(String path, String body) {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><code>0</code><time_stamp>"
                + java.time.LocalDateTime.now().withNano(0) + "</time_stamp>");
        for (Object[] sec : QuoteServer.SECTORS)
            if (sec.length > 6 && (Integer) sec[6] == 1)
                out.append("<sector><id>").append(sec[0]).append("</id><url_count>1</url_count><url>").append(self())
                        .append("/rss/").append(sec[0]).append("</url></sector>");
        return out.append("</root>").toString();
    }

    /** The feed of one news sector: an item per stock with its reference price, dated now. */
    static String rssFeed(String path, String body) {
        String id = path.substring("/rss/".length()).replaceAll("[^0-9].*$", "");
        String name = "";
        for (Object[] sec : QuoteServer.SECTORS) if (String.valueOf(sec[0]).equals(id)) name = (String) sec[2];
        String date = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)
                .format(java.time.format.DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US));
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>")
                .append(name).append("</title>");
        for (Object[] x : QuoteServer.SYMBOLS)
            out.append("<item><title>").append(name).append(": ").append(x[3]).append(" (").append(x[1]).append(") reference ")
                    .append(String.format("%.2f", (Double) x[4])).append("</title><link>").append(self()).append("/rss/").append(id)
                    .append("/").append(x[1]).append("</link><pubDate>").append(date).append("</pubDate></item>");
        QuoteServer.log("rss feed " + id + " -> " + QuoteServer.SYMBOLS.length + " items");
        return out.append("</channel></rss>").toString();
    }

    /** The commercial list: one image per stock on this stand-in, shown 5 s each. */
    static String commercials(String path, String body) {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><code>0</code><time_stamp>"
                + java.time.LocalDateTime.now().withNano(0) + "</time_stamp><refresh>5</refresh><url_count>"
                + QuoteServer.SYMBOLS.length + "</url_count>");
        for (int i = 1; i <= QuoteServer.SYMBOLS.length; i++) out.append("<url>").append(self()).append("/commercial/").append(i).append(".png</url>");
        return out.append("</root>").toString();
    }

    /** Commercial image n: n x 10 by 40 pixels. */
    static byte[] commercialImage(String path, String body) throws java.io.IOException {
        int n = Integer.parseInt(path.substring("/commercial/".length()).replaceAll("[^0-9].*$", ""));
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(n * 10, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** The article of symbol headline serial (symbol id * 100 + i, as symbolNews numbers them). */
    static void symbolArticle(QuoteServer.Session s, int serial) throws java.io.IOException {
        Object[] sym = QuoteServer.symbol(serial / 100);
        byte[] text = QuoteServer.mime(sym == null ? "" : "Article " + serial % 100 + " of " + sym[3] + " (" + sym[1] + ").").getBytes(StandardCharsets.UTF_8);
        s.send(QuoteServer.NEWS, 3, new QuoteServer.Bits().u(8, 0).u(32, serial).u(8, 1).u(16, text.length).raw(text));
        QuoteServer.log("symbol article " + serial);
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
