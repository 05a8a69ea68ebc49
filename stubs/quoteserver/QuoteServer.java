// Stand-in for the quote server the app connects to through data.client.Client (the real server
// cannot be had). It speaks the protocol the app's code defines: packets of 0x1B, the MessageType
// code (its ordinal in data.format.MessageType), the message id and a big-endian u16 total length
// including the 5-byte header; bodies are MSB-first bit fields. Realtime packets (RT, bRT) carry the
// 32-bit symbol id right after the header (see Client.isSymbolFrame). The same port answers HTTP:
// Client.getServerUrl() + "query/..." and the auth-token request, plus "admin/drop" to cut every
// socket (for the reconnect test).
// Socket requests served (MessageType/id): Command/15 login, bCommand/2 V2 account, Command/5 keep-alive,
// Command/3 change password, Command/10 market list, Command/16 gateway list (the broker stand-in at gatewayPort), Securities/17 symbol list, Securities/23 look-up, Securities/6 search, Securities/4 sector members (an index group's own codes as indices),
// Securities/2 tick subscribe and Command/2 watch list (bRT/1 ticks each second; the industry, concept and group sectors' own indices, ^ind24 ..., at their members' mean), bCommand/8 sector list, RANKING_QUERY/32 rankings, News/1, /2 and /3 news sector counts, headlines and articles, ConsultancyVIP/3 and /2 message count and messages (and RT/18 with each message addMessage adds), and with each subscription RT/6 reference price and targets, bRT/5 day summary with the close and RT/19 order book (all again with every tick)
// (answered on RECORD_DATA/32). HTTP: query/security_rating.cgi (q98 rating options and ratings),
// storage/<account>/<type>/ (POST keeps the body, read as its content type says, and answers "200 stored N bytes", GET answers "millis;body" URL-encoded, 404 when none),
// other query/* paths answer an empty <root> with a time stamp.
//
// Run:  javac -d /tmp/qs stubs/quoteserver/*.java && java -cp /tmp/qs quoteserver.QuoteServer [port [broker stand-in's port]]
// Then point the app at it: Preference_apn "apn" = "0" and "server_url" = "127.0.0.1:PORT".
// Accounts it knows: demo / demo1234 and trial / trial5678 (free accounts: no paid rights), notice / notice9012 (a free
// account whose login answer carries a status text, the app's important message), and the tips
// editions' built-in account (LocalDataFiles: its name and password are empty in this tree).
package quoteserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuoteServer {
    // MessageType ordinals (data.format.MessageType)
    static final int CONSULTANCY_VIP = 12;
    static final int RT = 1, SECURITIES = 2, COMMAND = 4, NEWS = 5, BCOMMAND = 7, BRT = 8, RANKING_QUERY = 18, RECORD_DATA = 17;
    /** data.commodity.Exchange.TaiwanStockTSE's ordinal (MarketInfo key of the TW market). */
    static final int TW_MARKET = 1;
    /** data.format.ProductType.Stock's ordinal. */
    static final int STOCK_TYPE = 1;
    /** data.format.ProductType.Index's ordinal. */
    static final int INDEX_TYPE = 3;

    /** The data set it ships: symbol id, code, market, name, reference price. */
    static final Object[][] SYMBOLS = {
            { 1, "2330", "TW", "TSMC", 585.00 },
            { 2, "2317", "TW", "Hon Hai", 104.50 },
            { 3, "0050", "TW", "Taiwan 50 ETF", 132.15 },
    };

    /** Markets (data.commodity.MarketInfo): id, code, description, session open and close (minute of the day, as MarketInfo's sessions: 540 = 09:00). */
    static final Object[][] MARKETS = join(new Object[][] {
            { TW_MARKET, "TW", "Taiwan listed", 540, 810 },
    }, MarketService.MARKETS); // + the CN and HK markets (MarketService)

    /**
     * Sectors (data.commodity.Sector): id, parent id (0 = root, which carries the market), name,
     * flag bits watched/visible/favorite/enabled, 8-bit sort index, member codes "MARKET:CODE" (SectorListReceiver
     * swaps them into the symbol key "CODE:MARKET").
     */
    static final Object[][] SECTORS = join(new Object[][] {
            { 1, 0, "集中市場", "0101", 1, new String[] { "TW:2330", "TW:2317", "TW:0050" } },
            { 2, 1, "Semiconductor", "0101", 2, new String[] { "TW:2330" } },
            { 12, 1, "Electronics", "0101", 3, new String[] { "TW:2317" } },
            { 4, 1, "ETF", "0101", 4, new String[] { "TW:0050" } },
            // the warrant group: its sectors list the warrants' underlyings (WarrantService), 651 the calls', 652 the puts'
            // (Commodityselector_q98's warrant mode browses them and keeps its search to their members)
            { 650, 0, "Warrants", "1010", 5, new String[0] },
            { 651, 650, "Calls", "0101", 1, WarrantService.underlyings(true) },
            { 652, 650, "Puts", "0101", 2, WarrantService.underlyings(false) },
            // group 21, a top-level Taiwan group the order-style pickers list (Commodityselector_q98 open mode 8 shows groups 2, 21, 599)
            { 21, 0, "Stocks", "0101", 10, new String[0] },
            // market 21's index group (StockQuotationActivity.loadIndexQuotes); last field: product type 8 = Index. The market's
            // index first (in code order: the strip chart's header), then its sub-indices (MarketService.INDICES: the strip chart's
            // bars, StripChart mode 21 from the second code on)
            { 5, 21, "Taiex", "0101", 6, new String[] { "TW:^tse01", "TW:^tse02", "TW:^tse03" }, 8 },
            // market 21's listed-stock sector: its first code is the index the index group quotes (StockQuotationActivity.findNameByCode)
            { 6, 21, "Listed stocks", "0101", 9, new String[] { "TW:^tse01", "TW:2330", "TW:2317", "TW:0050" } },
            // market 2's (OTC) index group, as market 21's: its index, then its sub-indices (the strip and volume-percent charts'
            // bars); and the industry (2000), concept (500) and group (400) sectors the quotation
            // screen's buttons list, each by its first code, the sector's own index (StockQuotationActivity.sortByMarket, buildQuoteList)
            { 7, 2, "OTC", "0101", 11, new String[] { "TW:^otc01", "TW:^otc03", "TW:^otc04" }, 8 },
            { 8, 2000, "Semiconductor industry", "0101", 12, new String[] { "TW:^ind24", "TW:2330" } },
            { 9, 2000, "Electronic parts", "0101", 13, new String[] { "TW:^ind28", "TW:2317" } },
            { 10, 500, "AI servers", "0101", 14, new String[] { "TW:^con01", "TW:2317", "TW:2330" } },
            { 11, 400, "TSMC group", "0101", 15, new String[] { "TW:^grp01", "TW:2330" } },
            // news sectors (product type mask 1 = News): ui/news TrendPeriodType's general news and financial analysis
            { 594, 0, "General news", "0101", 7, new String[0], 1 },
            { 595, 0, "Financial analysis", "0101", 8, new String[0], 1 },
            // foreign markets (ui/foreigninfo ForeignInfoActivity): forex group 3020 and its currency sectors; their quotes
            // come from the snapshot page /query/international_info.cgi (FundamentalsService)
            { 3020, 0, "Forex", "0101", 20, new String[0] },
            { 3031, 3020, "美元", "0101", 21, new String[0] },
            { 3032, 3020, "歐元", "0101", 22, new String[0] },
            // its materials (3021) and industry (3022) groups and their sectors, quoted by the same snapshot page
            { 3021, 0, "Materials", "0101", 23, new String[0] },
            { 3041, 3021, "金屬", "0101", 24, new String[0] },
            { 3042, 3021, "能源", "0101", 25, new String[0] },
            { 3022, 0, "Industry", "0101", 26, new String[0] },
            { 3051, 3022, "科技", "0101", 27, new String[0] },
            { 3052, 3022, "金融", "0101", 28, new String[0] },
    }, join(DerivativesService.SECTORS, MarketService.SECTORS)); // + the futures and options groups (DerivativesService), the index group 3000 (MarketService)
    /** The symbols quoted: SYMBOLS and DerivativesService's futures and options (kept out of SYMBOLS, which the stock pages list). */
    static final Object[][] QUOTED = join(join(SYMBOLS, DerivativesService.SYMBOLS), MarketService.QUOTED); // + the warrants, CN and HK stocks (MarketService)
    /** The indices quoted by id (watch list, look-up, bars; the sector lists still carry them as index codes): the Taiex at the futures' level. */
    static final Object[][] INDEX_QUOTES = join(join(QUOTED, new Object[][] { { 90, "^tse01", "TW", "Taiex", DerivativesService.TAIEX, INDEX_TYPE } }), MarketService.INDICES); // + the OTC index (MarketService)
    /** + the sector indices (the industry, concept and group sectors' first codes, ^ind24 ...), quoted from their members. */
    static final Object[][] WATCHABLE = join(INDEX_QUOTES, sectorIndices());

    /**
     * The indices the sectors list as their first code and nothing else quotes (^ind24 of "Semiconductor industry", ...):
     * ids from 130 in SECTORS order, named after the sector, the reference the mean of the references of the sector's other
     * codes that are quoted (Market.INDEX_MEMBERS keeps their ids).
     */
    static Object[][] sectorIndices() {
        List<Object[]> rows = new ArrayList<>();
        for (Object[] sec : SECTORS) {
            String[] codes = (String[]) sec[5];
            if (codes.length < 2 || !codes[0].contains("^")) continue;
            boolean quoted = false;
            for (Object[] x : INDEX_QUOTES) if ((x[2] + ":" + x[1]).equals(codes[0])) quoted = true;
            List<Integer> ids = new ArrayList<>();
            double refs = 0;
            for (int k = 1; k < codes.length; k++)
                for (Object[] x : INDEX_QUOTES)
                    if ((x[2] + ":" + x[1]).equals(codes[k])) { ids.add((Integer) x[0]); refs += (Double) x[4]; }
            if (quoted || ids.isEmpty()) continue;
            int id = 130 + rows.size();
            Market.INDEX_MEMBERS.put(id, ids.stream().mapToInt(Integer::intValue).toArray());
            String[] mc = codes[0].split(":");
            rows.add(new Object[] { id, mc[1], mc[0], sec[2], Math.round(refs / ids.size() * 100) / 100.0, INDEX_TYPE });
        }
        return rows.toArray(new Object[0][]);
    }

    static Object[][] join(Object[][] a, Object[][] b) {
        Object[][] r = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /** Headlines each news sector holds today. */
    static final int NEWS_PER_SECTOR = 3;

    /** Version of the sector list; the app sends the one it holds (Sector.previousCount, 33 at first). */
    static final int SECTOR_VERSION = 34;

    /** Cloud storage of the book (data/portfolio PositionsDiaryUploadTask): "account/type" -> "millis;body". */
    static final Map<String, String> STORAGE = new ConcurrentHashMap<>();

    /** Account name to SHA-256 of its password, as the app stores it (Password.dat). */
    static final Map<String, byte[]> ACCOUNTS = new ConcurrentHashMap<>();
    /** Account name to the status text its login answer carries (Client.statusText); accounts not named here carry none. */
    static final Map<String, String> STATUS_TEXTS = Map.of("notice", "Your free account shows quotes delayed by 20 minutes; subscribe for real-time quotes.");

    /** The broker stand-in's port the gateway list (Command/16) names; 0 while none runs. Tests set BrokerStub's port. */
    public static volatile int gatewayPort;

    static final List<Session> SESSIONS = new CopyOnWriteArrayList<>();

    /** A socket request served in another file of this folder; keyed by MessageType ordinal << 8 | message id. */
    interface Handler { void handle(Session s, Bits r, byte[] body) throws IOException; }
    static final Map<Integer, Handler> HANDLERS = new ConcurrentHashMap<>();
    /** An HTTP page served in another file of this folder; keyed by path prefix, answered from the path and body. */
    interface Page { String answer(String path, String body) throws IOException; }
    static final Map<String, Page> PAGES = new ConcurrentHashMap<>();
    /** A binary HTTP page (application/octet-stream) served in another file of this folder; keyed by path prefix. */
    interface BinPage { byte[] answer(String path, String body) throws IOException; }
    static final Map<String, BinPage> BIN_PAGES = new ConcurrentHashMap<>();

    static {
        ChartService.register();
        FundamentalsService.register();
        WarrantService.register();
        ScreenerService.register();
        MarketService.register();
        NewsService.register();
        ClientPagesService.register();
        DerivativesService.register();
    }

    /** Milliseconds each socket request waits before it is answered, as over a distant server's network; 0 (at once) unless a test sets it. */
    public static volatile int latency;
    /** How many quote sessions the stand-in has taken, so a caller can see a reconnect. */
    public static volatile int sessionsOpened;
    public static volatile int tokensAsked; // auth2/token requests answered (AuthTokenReloginTest)

    /** A listed symbol's current price ("2317:TW"): its last trade listed (Market.current), as its quote gives it; NaN for one not listed. */
    public static double price(String code) {
        for (Object[] x : WATCHABLE) if ((x[1] + ":" + x[2]).equals(code) && x[4] instanceof Double) return Market.current((Integer) x[0], (Double) x[4]);
        return Double.NaN;
    }
    public final int port;
    final ServerSocket server;

    public QuoteServer(int port) throws IOException {
        this.server = new ServerSocket(port);
        this.port = server.getLocalPort();
        ACCOUNTS.putIfAbsent("demo", sha256("demo1234".getBytes(StandardCharsets.UTF_8)));
        ACCOUNTS.putIfAbsent("trial", sha256("trial5678".getBytes(StandardCharsets.UTF_8)));
        ACCOUNTS.putIfAbsent("notice", sha256("notice9012".getBytes(StandardCharsets.UTF_8)));
        ACCOUNTS.putIfAbsent("", new byte[0]); // the tips editions' built-in login (hidden strings, empty in this tree)
    }

    public static void main(String[] args) throws Exception {
        QuoteServer s = new QuoteServer(args.length > 0 ? Integer.parseInt(args[0]) : 2171);
        if (args.length > 1) gatewayPort = Integer.parseInt(args[1]);
        System.out.println("quote server stand-in on port " + s.port);
        s.run();
    }

    /** Starts serving on a daemon thread; for tests. */
    public static QuoteServer start(int port) throws IOException {
        final QuoteServer s = new QuoteServer(port);
        Thread t = new Thread(s::run, "quote-server");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public void run() {
        Thread ticker = new Thread(QuoteServer::tickLoop, "ticks");
        ticker.setDaemon(true);
        ticker.start();
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    public void close() throws IOException {
        server.close();
        dropAll();
    }

    static void dropAll() {
        for (Session s : SESSIONS) s.close();
    }

    void serve(Socket socket) {
        try {
            PushbackInputStream in = new PushbackInputStream(socket.getInputStream(), 1);
            int first = in.read();
            if (first < 0) { socket.close(); return; }
            in.unread(first);
            if (first == 0x1B) {
                Session s = new Session(socket, in);
                SESSIONS.add(s);
                sessionsOpened++;
                try { s.loop(); } finally { SESSIONS.remove(s); s.close(); }
            } else {
                Http.serve(socket, in, port);
            }
        } catch (IOException e) {
            // connection ended
        }
    }

    // ---- one app connection ----

    static class Session {
        final Socket socket;
        final DataInputStream in;
        final OutputStream out;
        String account;
        boolean loggedIn;
        final Set<Integer> subscribed = ConcurrentHashMap.newKeySet();

        Session(Socket socket, InputStream in) throws IOException {
            this.socket = socket;
            this.in = new DataInputStream(in);
            this.out = socket.getOutputStream();
        }

        void close() {
            try { socket.close(); } catch (IOException e) { /* closed */ }
        }

        void loop() throws IOException {
            byte[] head = new byte[5];
            while (true) {
                in.readFully(head);
                if (head[0] != 0x1B) continue;
                int len = ((head[3] & 0xFF) << 8) | (head[4] & 0xFF);
                byte[] body = new byte[Math.max(0, len - 5)];
                in.readFully(body);
                if (latency > 0) try { Thread.sleep(latency); } catch (InterruptedException e) { return; }
                handle(head[1] & 0xFF, head[2] & 0xFF, body);
            }
        }

        void handle(int type, int id, byte[] body) throws IOException {
            Bits r = new Bits(body);
            if (type == COMMAND && id == 15) login(r);
            else if (type == BCOMMAND && id == 2) accountLogin(r);
            else if (type == COMMAND && id == 5) send(COMMAND, 5, new Bits()); // keep-alive answer
            else if (type == COMMAND && id == 3) changePassword(body);
            else if (type == SECURITIES && id == 17) symbolList();
            else if (type == SECURITIES && id == 23) symbolQuery(r);
            else if (type == SECURITIES && id == 2) subscribe(r);
            else if (type == SECURITIES && id == 6) symbolSearch(body);
            else if (type == BCOMMAND && id == 8) sectorList(r);
            else if (type == RANKING_QUERY && id == 32) ranking(r);
            else if (type == COMMAND && id == 10) marketList(r);
            else if (type == COMMAND && id == 16) gatewayList(r);
            else if (type == SECURITIES && id == 4) sectorMembers(r);
            else if (type == NEWS && id == 1) newsCounts(r);
            else if (type == NEWS && id == 2) newsTitles(r);
            else if (type == NEWS && id == 3) newsArticle(r);
            else if (type == COMMAND && id == 2) watchlist(r);
            else if (type == CONSULTANCY_VIP && id == 3) messageCount(r);
            else if (type == CONSULTANCY_VIP && id == 2) messageFetch(r);
            else if (HANDLERS.containsKey(type << 8 | id)) HANDLERS.get(type << 8 | id).handle(this, r, body);
            else log("not served: type " + type + " id " + id + " (" + body.length + " bytes)");
        }

        /** V1 login (LoginRequestWriter): answered by LoginResponseHandler's layout. */
        void login(Bits r) throws IOException {
            r.u(8);
            String device = r.str8();
            r.u(16);
            String broker = r.str8();
            String acc = r.str8();
            r.str8(); r.str8(); r.str8();
            byte[] seal = r.bytes(32);
            byte[] stored = ACCOUNTS.get(acc);
            // the carrier editions (Quadetec.isFetCht) log in with the device id as the account (LocalDataFiles.getAccount)
            // and, while no password is saved, the empty one (Client.performLogin)
            if (stored == null && acc.equals(device)) stored = new byte[0];
            // the seal (LoginRequestWriter): SHA-256 of the password's hex, or of its MD5 in the Yuanta editions (adState 2)
            byte[] typed = hex(stored == null ? new byte[0] : stored).getBytes(StandardCharsets.UTF_8);
            boolean ok = stored != null && (java.util.Arrays.equals(seal, sha256(typed)) || java.util.Arrays.equals(seal, sha256(md5(typed))));
            Bits w = new Bits();
            if (ok) {
                account = acc;
                loggedIn = true;
                w.u(8, 1).raw("2026".getBytes(StandardCharsets.US_ASCII)).u(16, 0).u(8, 0);
                w.str16(acc).u(32, (int) (System.currentTimeMillis() / 1000)).u(8, 0);
                w.str16(STATUS_TEXTS.getOrDefault(acc, "")).str8("").str16("today_open_market=TW");
            } else {
                // code 1: wrong password, 2: unknown account
                w.u(8, 2).u(8, stored == null ? 2 : 1).str16("");
            }
            send(COMMAND, 15, w);
            log("login " + acc + " device " + device + " broker " + broker + " -> " + (ok ? "ok" : "refused"));
        }

        /** V2 account request (AccountRequestWriter): a free account once the account is known. */
        void accountLogin(Bits r) throws IOException {
            String acc = r.str8();
            boolean ok = ACCOUNTS.containsKey(acc);
            Bits w = new Bits().u(16, ok ? 200 : 401).str16(ok ? "" : "unknown account").str16(STATUS_TEXTS.getOrDefault(acc, "")).str16("today_open_market=TW");
            if (ok) { account = acc; loggedIn = true; }
            send(BCOMMAND, 2, w);
        }

        /** 'c', the SHA-256 of the new password, 'h' (ChangePasswordCommand); answers 1 or 0. */
        void changePassword(byte[] body) throws IOException {
            boolean ok = loggedIn && body.length >= 34 && body[0] == 'c';
            if (ok) ACCOUNTS.put(account, java.util.Arrays.copyOfRange(body, 1, 33));
            send(COMMAND, 3, new Bits().u(8, ok ? 1 : 0));
            log("password change for " + account + " -> " + (ok ? "changed" : "refused"));
        }

        /** The symbol list (CacheListParser): market "code" bytes, symbol, and its id. */
        void symbolList() throws IOException {
            Bits w = new Bits().u(8, 2).u(8, SYMBOLS.length);
            for (Object[] s : SYMBOLS) {
                w.raw(((String) s[2]).getBytes(StandardCharsets.US_ASCII)).str8((String) s[1]).u(32, (Integer) s[0]);
            }
            send(SECURITIES, 17, w);
        }

        /** "CODE:MARKET" look-up (SecuritiesQueryCommand), answered as PriceListParser reads it. */
        void symbolQuery(Bits r) throws IOException {
            r.u(8);
            int n = r.u(8);
            Bits w = new Bits().u(8, 2).u(8, n);
            for (int i = 0; i < n; i++) {
                String market = new String(r.bytes(2), StandardCharsets.US_ASCII);
                String code = r.str8();
                int sid = 0;
                for (Object[] s : WATCHABLE) if (s[1].equals(code) && s[2].equals(market)) sid = (Integer) s[0];
                w.raw(market.getBytes(StandardCharsets.US_ASCII)).str8(code).u(16, sid);
            }
            send(SECURITIES, 23, w);
        }

        /**
         * Symbol search (SymbolRequestBuilder: u16 0, 0xFF, 1, mode nibbles, u8 length, text),
         * answered in SymbolBulkHandler's layout with every symbol whose code or name contains the
         * text (all of them for an empty text).
         */
        void symbolSearch(byte[] body) throws IOException {
            String q = body.length > 6 ? new String(body, 6, Math.min(body[5] & 0xFF, body.length - 6),
                    StandardCharsets.UTF_8).trim().toUpperCase() : "";
            List<Object[]> hits = new ArrayList<>();
            for (Object[] s : SYMBOLS)
                if (((String) s[1]).contains(q) || ((String) s[3]).toUpperCase().contains(q)) hits.add(s);
            Bits w = new Bits().u(4, 0).u(4, 0).str8("").u(8, hits.size());
            for (Object[] s : hits) {
                w.raw(((String) s[2]).getBytes(StandardCharsets.US_ASCII)).str8((String) s[1]).u(8, STOCK_TYPE).str8((String) s[3]);
            }
            send(SECURITIES, 6, w);
        }

        /** Tick subscription (TickSubscribeEncoder): u8 n, then u8 2 and the u32 symbol id. */
        void subscribe(Bits r) throws IOException {
            int n = r.u(8);
            for (int i = 0; i < n && r.left() >= 40; i++) {
                int kind = r.u(8);
                int sid = r.u(32);
                if (kind == 2) subscribed.add(sid); else subscribed.remove(sid);
            }
            // the tick first: its date starts the app's trading day (StockRecord.setDate clears the
            // record), then the day's reference price and the book
            for (Integer sid : subscribed) {
                pushTick(sid);
                pushStat(sid);
                pushClose(sid);
                pushBook(sid);
                WarrantService.pushLegs(this, sid); // a warrant's underlying (WarrantService)
            }
        }

        /**
         * Market list (SectorRequestHandler: u16 packed date of the list the app holds), answered in
         * SectorDataHandler's layout: u16 0, u8 count, per market u8 id, str8 description, 2-byte
         * code, four u16 session times (minute of the day), then u8 0 markets removed. A list newer than the
         * app's date is sent whole.
         */
        void marketList(Bits r) throws IOException {
            int held = r.u(16);
            Bits w = new Bits().u(16, 0).u(8, MARKETS.length);
            for (Object[] m : MARKETS) {
                w.u(8, (Integer) m[0]).str8((String) m[2]).raw(((String) m[1]).getBytes(StandardCharsets.US_ASCII));
                w.u(16, (Integer) m[3]).u(16, (Integer) m[4]).u(16, 0).u(16, 0);
            }
            w.u(8, 0);
            send(COMMAND, 10, w);
            log("markets: app holds date " + held + ", sent " + MARKETS.length);
        }

        /**
         * The gateway list (ServerAddress.refreshServerList, InitCommandEncoder): u8 n, then per server asked u8 type and u16
         * key; answered in ServerListHandler's layout: u8 n, per server u8 type, u16 key, str8 "host:port". Type 2 (the order
         * gateway, the one the app keeps) is the broker stand-in at gatewayPort on the address the app reached this server
         * at; other types, and type 2 while no broker stand-in runs, are not known here and left out.
         */
        void gatewayList(Bits r) throws IOException {
            int n = r.u(8), known = 0;
            Bits servers = new Bits();
            for (int i = 0; i < n && r.left() >= 24; i++) {
                int type = r.u(8), key = r.u(16);
                if (type != 2 || gatewayPort == 0) continue;
                servers.u(8, type).u(16, key).str8(socket.getLocalAddress().getHostAddress() + ":" + gatewayPort);
                known++;
            }
            send(COMMAND, 16, new Bits().u(8, known).raw(servers.toBytes()));
            log("gateway list: " + n + " asked, " + known + " sent");
        }

        /**
         * Watch-list subscription (WatchlistEncoder / WatchlistFieldWriter: u8 0 = subscribe by
         * name or 1 = drop by id, u8 n, then per item the 2-byte market and str8 code, or the u32
         * id), answered for subscriptions in WatchlistNotifyHandler's layout (u8 0, u8 n, per item
         * u8 flags, 2-byte market, str8 code, u32 id; ids from WATCH_ID up, as ids under 65535
         * mean "drop this symbol": a code the stand-in does not list is answered with id 0), then a tick, the reference price and the order book of each.
         * The bid/ask query on the same message (u8 2 and an id alone, or u8 3 alone) DerivativesService.optionBook answers.
         */
        void watchlist(Bits r) throws IOException {
            int mode = r.u(8);
            if (mode == 2 && r.left() == 32 || mode == 3 && r.left() == 0) { // BidAskQuerier's (QuoteManager.sendQuoteRequest): u8 2 and the u32 id alone asks for a book, u8 3 alone stops; SymbolListEncoder's key 2 has a count and items
                if (mode == 2) DerivativesService.optionBook(this, r.u(32), false);
                return;
            }
            boolean drop = mode == 1;
            int n = r.u(8);
            if (drop) {
                for (int i = 0; i < n && r.left() >= 32; i++) subscribed.remove(r.u(32));
                return;
            }
            List<Integer> ids = new ArrayList<>();
            int gone = 0;
            Bits w = new Bits().u(8, 0);
            Bits items = new Bits();
            for (int i = 0; i < n && r.left() >= 24; i++) {
                String market = new String(r.bytes(2), StandardCharsets.US_ASCII);
                String code = r.str8();
                boolean known = false;
                for (Object[] s : WATCHABLE) {
                    if (s[1].equals(code) && s[2].equals(market)) {
                        int wire = WATCH_ID + (Integer) s[0];
                        items.u(8, STOCK_TYPE).raw(market.getBytes(StandardCharsets.US_ASCII)).str8(code).u(32, wire);
                        ids.add(wire);
                        known = true;
                    }
                }
                if (!known) { // not in the data set: id 0 tells the app the symbol is gone
                    items.u(8, STOCK_TYPE).raw(market.getBytes(StandardCharsets.US_ASCII)).str8(code).u(32, 0);
                    gone++;
                }
            }
            w.u(8, ids.size() + gone).raw(items.toBytes());
            send(COMMAND, 2, w);
            log("watch list: subscribed " + ids);
            for (Integer wire : ids) {
                subscribed.add(wire);
                ChartService.pushStatus(this, wire); // the quote status: the day's latest trade serial
                pushTick(wire);
                pushStat(wire);
                pushClose(wire);
                pushBook(wire);
                WarrantService.pushLegs(this, wire); // a warrant's underlying (WarrantService)
            }
        }

        /**
         * Message count (MessageDayRequest: u8 days, per day u16 platform, u8 item, u8 kind),
         * answered in MessageCountHandler's layout: u8 n, per platform u16 id, u8 item, u16 today
         * (packed date), u16 how many messages the stand-in holds for it today.
         */
        void messageCount(Bits r) throws IOException {
            int days = r.u(8);
            int platform = days > 0 ? r.u(16) : 0;
            int count = 0;
            for (Object[] m : MESSAGES) if ((Integer) m[0] == platform) count++;
            send(CONSULTANCY_VIP, 3, new Bits().u(8, 1).u(16, platform).u(8, 1).u(16, today()).u(16, count));
            log("messages: platform " + platform + " has " + count);
        }

        /**
         * Message fetch (MessageIdQueryRequest: u16 platform, u8 item, u16 date, u8 days, per day
         * u8 kind, u8 n, n x u16 serials the app lacks), answered in MessageInsertHandler's layout
         * with each asked-for message: u8 0, u16 platform, u8 0, u16 serial, u16 date, u24 time
         * (messageTime), u8 0, u8 1, u8 0, u16 length, the content.
         */
        void messageFetch(Bits r) throws IOException {
            int platform = r.u(16);
            r.u(8);
            int date = r.u(16);
            r.u(8);
            r.u(8);
            int n = r.u(8);
            Bits items = new Bits();
            int sent = 0;
            for (int i = 0; i < n; i++) {
                int serial = r.u(16);
                for (Object[] m : MESSAGES) {
                    if ((Integer) m[0] != platform || (Integer) m[1] != serial) continue;
                    byte[] content = ("<TITLE>" + m[2] + "</TITLE><BODY>" + m[3] + "</BODY>").getBytes(StandardCharsets.UTF_8);
                    items.u(8, 0).u(16, platform).u(8, 0).u(16, serial).u(16, date).u(24, messageTime(serial))
                            .u(8, 0).u(8, 1).u(8, 0).u(16, content.length).raw(content);
                    sent++;
                }
            }
            send(CONSULTANCY_VIP, 2, new Bits().u(8, sent).raw(items.toBytes()));
            log("messages: sent " + sent + " of " + n + " asked");
        }

        /**
         * Sector members (DetailRequestBuilder: u16 sector id, u16 sort order: the members' date the
         * app holds, which Sector.setSortOrder stores as the sector's date), answered in
         * SymbolUpdateHandler's layout: u16 date of the members, u8 0 (insert), u16 sector id, u16
         * count, per symbol 2-byte market, str8 code, u8 product type, str8 name. An app that holds
         * today's members gets none.
         */
        void sectorMembers(Bits r) throws IOException {
            sendMembers(r.u(16), r.u(16));
        }

        void sendMembers(int sectorId, int held) throws IOException {
            List<Object[]> rows = new ArrayList<>();
            for (Object[] sym : QUOTED) if (inSector(sectorId, sym[2] + ":" + sym[1])) rows.add(sym);
            for (Object[] sec : SECTORS) // an index group's own codes (not in SYMBOLS) as indices named after the group
                if ((Integer) sec[0] == sectorId && sec.length > 6 && (Integer) sec[6] == 8)
                    for (String c : (String[]) sec[5]) rows.add(new Object[] { 0, c.split(":")[1], c.split(":")[0], indexName(c, (String) sec[2]), 0.0, INDEX_TYPE });
            if (held == today()) rows.clear();
            Bits w = new Bits().u(16, today()).u(8, 0).u(16, sectorId).u(16, rows.size());
            for (Object[] sym : rows)
                w.raw(((String) sym[2]).getBytes(StandardCharsets.US_ASCII)).str8((String) sym[1]).u(8, sym.length > 5 ? (Integer) sym[5] : STOCK_TYPE).str8((String) sym[3]);
            send(SECURITIES, 4, w);
            log("sector " + sectorId + " members -> " + rows.size());
        }

        /** News sector counts (SectorListEncoder: u8 n, n x u16 sector), answered as NewsSectorReceiver reads: u16 0, u16 date, u8 n, (u16 sector, u16 latest: its last news id, which NewsCache2 compares with the count of headlines it holds). */
        void newsCounts(Bits r) throws IOException {
            int n = r.u(8);
            Bits w = new Bits().u(16, 0).u(16, today()).u(8, n);
            for (int i = 0; i < n; i++) w.u(16, r.u(16)).u(16, NEWS_PER_SECTOR);
            send(NEWS, 1, w);
        }

        /**
         * Headlines of a sector (NewsIdRequestEncoder: u16 sector, u16 from, [u16 to]), answered as
         * NewsRecordHandler reads: u16 date, u16 sector, u16 n, per headline u16 news id, u32 serial
         * (sector << 16 | news id: the app keys its news table by serial, so serials are unique across
         * sectors), 11 bits minute of day, 2 bits level, 3 bits 0, u16 length and the MIME text.
         */
        void newsTitles(Bits r) throws IOException {
            int sectorId = r.u(16);
            int from = r.u(16);
            int to = from != 0 && r.left() >= 16 ? r.u(16) : NEWS_PER_SECTOR;
            Bits w = new Bits().u(16, today()).u(16, sectorId).u(16, Math.max(0, to - from));
            for (int k = from + 1; k <= to; k++) {
                byte[] text = mime(newsSector(sectorId) + " headline " + k).getBytes(StandardCharsets.UTF_8);
                w.u(16, k).u(32, sectorId << 16 | k).u(11, 9 * 60 + k).u(2, 0).u(3, 0).u(16, text.length).raw(text);
            }
            send(NEWS, 2, w);
            log("news sector " + sectorId + " titles " + (from + 1) + ".." + to);
        }

        /** An article (NewsRequestEncoder: u8 1, u16 date, u16 sector, u16 news id), answered as NewsContentReceiver reads: u8 1, u16 date, u16 sector, u16 news id, u8 1 block, u16 length, MIME text; a symbol's article (read flag 0, u32 serial) NewsService answers. */
        void newsArticle(Bits r) throws IOException {
            if (r.u(8) == 0) { NewsService.symbolArticle(this, r.u(32)); return; }
            int date = r.u(16), sectorId = r.u(16), newsId = r.u(16);
            byte[] text = mime("Article " + newsId + " of " + newsSector(sectorId) + ".").getBytes(StandardCharsets.UTF_8);
            send(NEWS, 3, new Bits().u(8, 1).u(16, date).u(16, sectorId).u(16, newsId).u(8, 1).u(16, text.length).raw(text));
        }

        /** Reference price, the two targets, open interest and status (MarketStatParser, RT/6). */
        void pushStat(int sid) throws IOException {
            Object[] s = symbol(sid);
            if (s == null) return;
            double ref = (Double) s[4];
            Bits w = new Bits().u(32, sid).fdelta(ref).fdelta(Math.round(ref * 110) / 100.0).fdelta(Math.round(ref * 90) / 100.0)
                    .compact(0).u(16, 0);
            send(RT, 6, w);
        }

        /**
         * The order book (OrderBookParser, compact layout, RT/19): both sides, each a price around the
         * current one and two queue levels (market code, source code, quantity).
         */
        void pushBook(int sid) throws IOException {
            Object[] s = symbol(sid);
            if (s == null) return;
            double price = Market.current(sid, (Double) s[4]);
            Bits w = new Bits().u(32, sid).u(2, 2);
            w.fdelta(price - 0.5).u(3, 2).u(16, 1).u(16, 1).compact(10 + sid).u(16, 2).u(16, 1).compact(20 + sid);
            w.fdelta(price + 0.5).u(3, 2).u(16, 3).u(16, 1).compact(15 + sid).u(16, 4).u(16, 1).compact(25 + sid);
            send(RT, 19, w);
        }

        /**
         * Sector list request (IntArrayRequestEncoder: u16 0, u8 import flag, u16 the version the app
         * holds, u8 has-list, [u16 n, n x u16 root ids]), answered in SectorListReceiver's layout with
         * every sector when the app's version is older, else with none.
         */
        void sectorList(Bits r) throws IOException {
            r.u(16);
            r.u(8);
            int held = r.u(16);
            boolean current = held >= SECTOR_VERSION;
            Bits w = new Bits().u(16, SECTOR_VERSION).u(16, current ? 0 : SECTORS.length);
            if (!current) {
                for (Object[] sec : SECTORS) {
                    Bits rec = new Bits().u(16, (Integer) sec[0]).u(12, 0).u(4, Integer.parseInt((String) sec[3], 2));
                    rec.u(16, sec.length > 6 ? (Integer) sec[6] : 0x02).u(8, (Integer) sec[4]).str8((String) sec[2]).u(16, (Integer) sec[1]);
                    if ((Integer) sec[1] == 0) rec.u(8, 1).u(8, sec.length > 6 && (Integer) sec[6] == 1 ? 0 : sec.length > 7 ? (Integer) sec[7] : TW_MARKET); // news roots: no market; a root's 8th field: its market
                    // The list carries index codes only (SectorListReceiver stores each as an Index named after the
                    // sector); the stock members follow as Securities/4 symbol updates below.
                    List<String> codes = new ArrayList<>();
                    for (String c : (String[]) sec[5]) if (c.contains("^") || sec.length > 6 && (Integer) sec[6] == 8) codes.add(c);
                    rec.u(8, codes.size());
                    for (String c : codes) rec.str8(c);
                    byte[] b = rec.toBytes();
                    w.u(8, b.length).raw(b);
                }
            }
            w.u(16, 0);
            send(BCOMMAND, 8, w);
            log("sectors: app holds version " + held + (current ? ", current" : ", sent " + SECTORS.length));
            // every index group's indices first (the markets' 5 and 7, which the quotation screen's strip chart quotes as it
            // opens, and group 3000's), so they are in once the stocks are; then the stocks, futures and options
            if (!current) for (int pass = 0; pass < 2; pass++) for (Object[] sec : SECTORS) {
                boolean indices = sec.length > 6 && (Integer) sec[6] == 8;
                if ((pass == 0) == indices && (indices || sec.length <= 6 || (Integer) sec[6] >= 0x10) && ((String[]) sec[5]).length > 0) sendMembers((Integer) sec[0], 0);
            }
        }

        /**
         * Ranking query (data.parser.QuerySender: u8 subtype, u8 1, u16 sector id, u8 sort column,
         * 1 bit direction, [1, 6 bits 0, u8 parameter] or 7 bits 0, u8 top count), answered on
         * RECORD_DATA/32 in DataParser's layout: u8 group (= the subtype), name, u16 flags, u8 count,
         * then per symbol u8 0, the commodity header (StockRecord.readCommodity) and the group's
         * fields, computed and ordered by MarketService.ranking (the asked column and direction).
         */
        void ranking(Bits r) throws IOException {
            int group = r.u(8);
            r.u(8);
            int sectorId = r.u(16);
            int sortId = r.u(8);
            int direction = r.u(1);
            int parameter = 0;
            if (r.u(1) == 1) {
                r.u(6);
                parameter = r.u(8); // the extra parameter (e.g. the year of a fundamental ranking)
            } else {
                r.u(6);
            }
            int top = r.u(8);
            List<Object[]> rows = MarketService.ranking(group, sectorId, sortId, direction, parameter, top); // { symbol, its values }
            Bits w = new Bits().u(8, group).str8("rank" + group + "-" + sortId).u(16, group == 5 ? 0x8000 : 0).u(8, rows.size());
            for (Object[] row : rows) {
                Object[] sym = (Object[]) row[0];
                w.u(8, 0).raw(((String) sym[2]).getBytes(StandardCharsets.US_ASCII)).str8((String) sym[1]).u(8, STOCK_TYPE).str8((String) sym[3]);
                Ranking.fields(w, group, (Integer) sym[0], (double[]) row[1]);
            }
            send(RECORD_DATA, 32, w);
            log("ranking type " + (group - 1) + " sector " + sectorId + " -> " + rows.size());
        }

        /** A price tick (PriceTickParser, bRT/1) for one symbol: the last trade listed, a bid and an ask around it, and its own volume (the match volume). */
        void pushTick(int sid) throws IOException {
            Object[] s = symbol(sid);
            if (s == null) return;
            Market.price(sid, (Double) s[4]); // the walk moves on: the trade loop takes the next trade from it
            double[] last = Market.last(sid, (Double) s[4]); // the last price and the match volume: the last trade listed, its own volume
            double price = last[1];
            Calendar c = Calendar.getInstance();
            int date = ((c.get(Calendar.YEAR) - 1960) << 9) | ((c.get(Calendar.MONTH) + 1) << 5) | c.get(Calendar.DATE);
            int time = c.get(Calendar.HOUR_OF_DAY) * 10000 + c.get(Calendar.MINUTE) * 100 + c.get(Calendar.SECOND);
            Bits w = new Bits().u(32, sid).u(16, 0x7);
            w.dbl(price).u(16, date).dbl(time).dbl(price - 0.5).dbl(price + 0.5).dbl(last[3]);
            send(BRT, 1, w);
        }

        /**
         * The day's summary after a tick (CorrectionParser, bRT/5, mask 1; DailySeries builds today's bar from it): the
         * day's open, high and low, total volume, the close (= the last price) and the number of trades.
         */
        void pushClose(int sid) throws IOException {
            Object[] s = symbol(sid);
            if (s == null) return;
            double[] last = Market.last(sid, (Double) s[4]); // before the day's range, which then holds it
            double price = last[1], volume = last[2]; // the day's volume: the total of the trades listed
            double[] day = Market.day(sid, (Double) s[4]);
            send(BRT, 5, new Bits().u(32, sid).u(16, 1).dbl(day[0]).dbl(day[1]).dbl(day[2]).dbl(volume)
                    .dbl(price).dbl(volume / 1000));
        }

        synchronized void send(int type, int id, Bits body) throws IOException {
            byte[] b = body.toBytes();
            int len = b.length + 5;
            byte[] p = new byte[len];
            p[0] = 0x1B; p[1] = (byte) type; p[2] = (byte) id; p[3] = (byte) (len >> 8); p[4] = (byte) len;
            System.arraycopy(b, 0, p, 5, b.length);
            out.write(p);
            out.flush();
        }
    }

    /** A small random walk around each reference price, from the day's move (MarketService.dayPrice) on; the prices and volumes it sends are the trades ChartService lists. */
    static class Market {
        static final Map<Integer, double[]> STATE = new ConcurrentHashMap<>();
        /** A sector index's id (sectorIndices) -> the ids of the sector's quoted members, whose mean it is quoted at. */
        static final Map<Integer, int[]> INDEX_MEMBERS = new ConcurrentHashMap<>();

        static synchronized double price(int sid, double ref) {
            double[] st = STATE.computeIfAbsent(sid, k -> {
                double p = open(sid, ref);
                return new double[] { p, p }; // price, the day's open
            });
            int[] members = INDEX_MEMBERS.get(sid & 0xFFFF);
            st[0] = members != null ? mean(sid, members) : Math.max(0.05, grid(sid, st[0] + (Math.random() - 0.5)));
            return st[0];
        }

        /** The day's open (its opening price), high and low: the range of the trades ChartService lists and pushes. */
        static double[] day(int sid, double ref) {
            double[] st = STATE.get(sid), day = { st == null ? open(sid, ref) : st[1], 0, Double.MAX_VALUE };
            synchronized (ChartService.class) { for (double[] t : ChartService.trades(sid, ref)) { day[1] = Math.max(day[1], t[1]); day[2] = Math.min(day[2], t[1]); } }
            return day;
        }

        /** The last trade ChartService lists (minute, price, total volume) and its own volume, read under ChartService's lock as day reads them. */
        static double[] last(int sid, double ref) {
            synchronized (ChartService.class) {
                List<double[]> t = ChartService.trades(sid, ref); // the morning's trades first: never fewer than two
                double[] l = t.get(t.size() - 1);
                return new double[] { l[0], l[1], l[2], l[2] - t.get(t.size() - 2)[2] };
            }
        }

        /** The walk's price, from which the trade loop takes the next trade (the day's opening price before its first step). */
        static synchronized double walk(int sid, double ref) {
            double[] st = STATE.get(sid);
            return st == null ? open(sid, ref) : st[0];
        }

        /** The current price: the last trade listed (rankings, movers, book, alerts, options). */
        static double current(int sid, double ref) {
            return last(sid, ref)[1];
        }

        /** The day's opening price: a sector index's members' mean, else the symbol's own (MarketService.dayPrice). */
        static double open(int sid, double ref) {
            int[] members = INDEX_MEMBERS.get(sid & 0xFFFF);
            return members != null ? mean(sid, members) : MarketService.dayPrice(sid, ref);
        }

        /** A sector index's walk: the mean of its members' walk prices (each under the same id space as sid). */
        static double mean(int sid, int[] members) {
            double sum = 0;
            for (int m : members) sum += walk(sid & ~0xFFFF | m, (Double) symbol(m)[4]);
            return Math.round(sum / members.length * 100) / 100.0;
        }

        /** A price on its symbol's grid: an option's in steps of 0.1 (the option board shows one decimal), any other's 0.01. */
        static double grid(int sid, double p) {
            double steps = 100;
            for (Object[] o : DerivativesService.options(0)) if ((Integer) o[0] == (sid & 0xFFFF)) steps = 10;
            return Math.round(p * steps) / steps;
        }

        /** The day's volume: the total of the trades listed. */
        static double volume(int sid) {
            return last(sid, (Double) symbol(sid)[4])[2];
        }
    }

    /** Server messages (data/message): platform (99 Quadetec, 31 ConsultancyAsia), serial, title, body; addMessage adds one. */
    static volatile Object[][] MESSAGES = {
            { 99, 1, "Market opens", "Trading starts at 09:00." },
            { 99, 2, "Maintenance", "The service pauses Sunday 02:00-04:00." },
            { 31, 1, "Advice", "Semiconductor outlook raised." },
    };

    /** A message's time as Formatter.formatHms reads it (hour << 16 | minute << 8 | second): 9:00 plus its serial in minutes. */
    static int messageTime(int serial) {
        return 9 << 16 | serial << 8;
    }

    /**
     * Adds a message for platform (its next serial) and pushes it to every logged-in session as
     * MessagePushHandler reads RT/18 after the RT frame's 32-bit symbol id (0: none): the fetch
     * reply's fields, the content in Big-5.
     */
    public void addMessage(int platform, String title, String body) throws IOException {
        int serial = 1;
        for (Object[] m : MESSAGES) if ((Integer) m[0] == platform) serial = Math.max(serial, (Integer) m[1] + 1);
        MESSAGES = join(MESSAGES, new Object[][] { { platform, serial, title, body } });
        byte[] content = ("<TITLE>" + title + "</TITLE><BODY>" + body + "</BODY>").getBytes("Big5");
        for (Session s : SESSIONS)
            if (s.loggedIn)
                s.send(RT, 18, new Bits().u(32, 0).u(8, 0).u(16, platform).u(8, 0).u(16, serial).u(16, today()).u(24, messageTime(serial))
                        .u(8, 0).u(8, 1).u(8, 0).u(16, content.length).raw(content));
        log("message " + platform + "/" + serial + " pushed");
    }

    /** Today as the app packs dates: (year - 1960) << 9 | month << 5 | day. */
    static int today() {
        Calendar c = Calendar.getInstance();
        return ((c.get(Calendar.YEAR) - 1960) << 9) | ((c.get(Calendar.MONTH) + 1) << 5) | c.get(Calendar.DATE);
    }

    /** Watch-list ids are WATCH_ID + the symbol id (WatchlistNotifyHandler drops ids under 65535). */
    static final int WATCH_ID = 0x10000;

    static String newsSector(int sectorId) {
        for (Object[] sec : SECTORS) if ((Integer) sec[0] == sectorId) return (String) sec[2];
        return "Sector " + sectorId;
    }

    /** A news text as the app's readers expect it: plain-text UTF-8 headers, a blank line, the text. */
    static String mime(String text) {
        return "Content-Type: text/plain; charset=utf-8\r\nContent-Transfer-Encoding: quoted-printable\r\n\r\n" + text;
    }

    static Object[] symbol(int sid) {
        for (Object[] x : WATCHABLE) if ((Integer) x[0] == (sid & 0xFFFF)) return x;
        return null;
    }

    /** An index code's name: the index sector that lists it first (^tse01: Taiex), else its own as quoted (^tse02), else the group's. */
    static String indexName(String code, String group) {
        for (Object[] sec : SECTORS)
            if (sec.length > 6 && (Integer) sec[6] == 8 && ((String[]) sec[5]).length > 0 && ((String[]) sec[5])[0].equals(code)) return (String) sec[2];
        for (Object[] x : WATCHABLE) if ((x[2] + ":" + x[1]).equals(code)) return (String) x[3]; // an index quoted by id: its name
        return group;
    }

    static boolean inSector(int sectorId, String code) {
        for (Object[] sec : SECTORS)
            if ((Integer) sec[0] == sectorId || (Integer) sec[1] == sectorId)
                for (String c : (String[]) sec[5]) if (c.equals(code)) return true;
        return false;
    }

    /** The fields of each DataParser record group, as readGroupN reads them, from the values MarketService.rankingValues computes. */
    static class Ranking {
        /** Field kinds per group: f float variant, d double variant, u 16-bit value, s short text, S status block. */
        static final String[] LAYOUT = { "", "ffffffffffff", "ffff", "fffff", "fff", "ufffuddufS", "fffff",
                "ffffffffff", "dddfff", "fffff", "fffff", "ffffffffff", "ffffffffff", "ffffffffffffffff",
                "ffffffffffff", "ffffffffffff", "fdffdffdfdf", "fffffff", "ffffff", "fffff", "ffff", "ffff",
                "fffff", "ffffffffffffffff" };

        static void fields(Bits w, int group, int sid, double[] values) {
            if (group <= 0 || group >= LAYOUT.length) return;
            String layout = LAYOUT[group];
            Calendar c = Calendar.getInstance();
            int date = ((c.get(Calendar.YEAR) - 1960) << 9) | ((c.get(Calendar.MONTH) + 1) << 5) | c.get(Calendar.DATE);
            for (int k = 0; k < layout.length(); k++) {
                double v = values[k];
                switch (layout.charAt(k)) {
                case 'f': case 'd': w.dbl(v); break;
                case 'u': w.u(16, date - k); break;
                case 'S': w.str8("note " + sid).u(16, date).u(16, date - 1).u(16, date - 2).dbl(v); break;
                default: break;
                }
            }
        }
    }

    static void tickLoop() {
        while (true) {
            try { Thread.sleep(1000); } catch (InterruptedException e) { return; }
            for (Session s : SESSIONS) {
                if (!s.loggedIn) continue;
                for (Integer sid : s.subscribed) {
                    try { s.pushTick(sid); s.pushStat(sid); s.pushClose(sid); s.pushBook(sid); } catch (IOException e) { s.close(); }
                }
            }
        }
    }

    // ---- HTTP on the same port ----

    static class Http {
        static void serve(Socket socket, InputStream in, int port) throws IOException {
            String line = readLine(in);
            if (line == null) { socket.close(); return; }
            String[] parts = line.split(" ");
            String path = parts.length > 1 ? parts[1] : "/";
            int contentLength = 0;
            String contentType = "";
            String h;
            while ((h = readLine(in)) != null && h.length() > 0) {
                if (h.toLowerCase().startsWith("content-length:")) contentLength = Integer.parseInt(h.substring(15).trim());
                if (h.toLowerCase().startsWith("content-type:")) contentType = h.substring(13).trim();
            }
            byte[] body = new byte[contentLength];
            new DataInputStream(in).readFully(body);
            String reply;
            byte[] bin = null;
            int code = 200;
            String type = "text/xml; charset=utf-8";
            if (path.startsWith("/admin/drop")) {
                dropAll();
                reply = "dropped";
                type = "text/plain";
            } else if (path.startsWith("/auth2/token")) {
                reply = auth(new String(body, StandardCharsets.UTF_8), port);
            } else if (path.startsWith("/query/security_rating.cgi")) {
                reply = Rating.answer(new String(body, StandardCharsets.UTF_8));
            } else if (path.startsWith("/storage/")) {
                String key = path.substring("/storage/".length()).replaceAll("/+$", "");
                if (parts[0].equals("POST")) {
                    STORAGE.put(key, System.currentTimeMillis() + ";" + posted(body, contentType));
                    reply = "200 stored " + body.length + " bytes"; // PositionsDiaryUploadTask reads "200" in the body as done
                } else if (STORAGE.containsKey(key)) {
                    reply = java.net.URLEncoder.encode(STORAGE.get(key), "UTF-8");
                } else {
                    code = 404;
                    reply = "nothing stored";
                }
                type = "text/plain";
            } else if (binPage(path) != null) {
                bin = binPage(path).answer(path, new String(body, StandardCharsets.UTF_8));
                reply = "";
                type = "application/octet-stream";
            } else if (page(path) != null) {
                reply = page(path).answer(path, new String(body, StandardCharsets.UTF_8));
            } else if (path.startsWith("/query/")) {
                reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><time_stamp>"
                        + System.currentTimeMillis() / 1000 + "</time_stamp></root>";
            } else {
                code = 404;
                reply = "not served by the stand-in";
                type = "text/plain";
            }
            byte[] out = bin != null ? bin : reply.getBytes(StandardCharsets.UTF_8);
            OutputStream os = socket.getOutputStream();
            os.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                    + "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            os.write(out);
            os.flush();
            socket.close();
        }

        /** A post's text as its content type says: in its charset (UTF-8 when none is named), a form's fields URL-decoded. */
        static String posted(byte[] body, String contentType) throws IOException {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("charset=([^;\\s]+)").matcher(contentType);
            String charset = m.find() ? m.group(1) : "UTF-8", text = new String(body, charset);
            return contentType.toLowerCase().startsWith("application/x-www-form-urlencoded") ? java.net.URLDecoder.decode(text, charset) : text;
        }

        static BinPage binPage(String path) {
            for (Map.Entry<String, BinPage> e : BIN_PAGES.entrySet()) if (path.startsWith(e.getKey())) return e.getValue();
            return null;
        }

        static Page page(String path) {
            for (Map.Entry<String, Page> e : PAGES.entrySet()) if (path.startsWith(e.getKey())) return e.getValue();
            return null;
        }

        /** The auth-token answer AuthClient parses: this host as service address, a free account. */
        static String auth(String request, int port) {
            String acc = between(request, "<account>", "</account>");
            String pwd = between(request, "<password>", "</password>");
            byte[] stored = ACCOUNTS.get(acc);
            tokensAsked++;
            if (stored == null || !hex(stored).equalsIgnoreCase(pwd)) {
                return "<auth><code>401</code><message>wrong account or password</message></auth>";
            }
            return "<auth><code>200</code><message></message>"
                    + "<address type=\"service\"><IP>127.0.0.1</IP><port>" + port + "</port></address>"
                    + "<address type=\"query\"><IP>127.0.0.1</IP><port>" + port + "</port></address>"
                    + "<token>" + hex(sha256((acc + ":" + System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8))) + "</token>"
                    + "<token_expired_time>" + java.time.Instant.ofEpochSecond(System.currentTimeMillis() / 1000 + 86400) + "</token_expired_time>"
                    + "<system_time>" + System.currentTimeMillis() / 1000 + "</system_time><quota>50</quota>"
                    + "<authority><insession>false</insession><eod_new_target>false</eod_new_target>"
                    + "<eod_check_all>false</eod_check_all><strategy_alert>false</strategy_alert>"
                    + "<port_relate_kline>false</port_relate_kline><journal_relate_kline>false</journal_relate_kline>"
                    + "<press_support>false</press_support><adv_on>1</adv_on><diy_pattern>false</diy_pattern>"
                    + "<kchart>false</kchart></authority><has_account>1</has_account></auth>";
        }

        static String between(String s, String a, String b) {
            int i = s.indexOf(a), j = s.indexOf(b);
            return i < 0 || j < i ? "" : s.substring(i + a.length(), j);
        }

        static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) >= 0 && c != '\n') if (c != '\r') b.write(c);
            return c < 0 && b.size() == 0 ? null : b.toString("UTF-8");
        }
    }

    /** query/security_rating.cgi (q98/rating): the option lists, or ratings computed from the request. */
    static class Rating {
        static final String[] INSTITUTES = { "Broker A", "Broker B" };
        static final String[] SUGGESTIONS = { "Buy", "Hold", "Sell" };

        static String answer(String req) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><code>0</code>");
            if (req.contains("<sync_option>")) {
                sb.append("<time_stamp>").append(System.currentTimeMillis() / 1000).append("</time_stamp>");
                String[][] ranges = { { "1 month", "1M" }, { "3 months", "3M" }, { "6 months", "6M" } };
                for (String[] d : ranges) sb.append("<name>").append(d[0]).append("</name><cmdcode>").append(d[1]).append("</cmdcode>");
                for (String x : SUGGESTIONS) sb.append("<suggestion>").append(x).append("</suggestion>");
                for (String x : INSTITUTES) sb.append("<institute>").append(x).append("</institute>");
            } else {
                // The app sends its entry's getCode() (the market, PortfolioEntry stores code and exchange crosswise) and the stock's name.
                String ident = Http.between(req, "<ident_code>", "</ident_code>");
                String stock = Http.between(req, "<stock_code>", "</stock_code>");
                String inst = Http.between(req, "<institute>", "</institute>");
                String sugg = Http.between(req, "<suggestion>", "</suggestion>");
                String dur = Http.between(req, "<duration>", "</duration>");
                int months = dur.endsWith("M") ? Integer.parseInt(dur.substring(0, dur.length() - 1)) : 1;
                for (Object[] s : SYMBOLS) {
                    if (!ident.isEmpty() && !ident.equals(s[1]) && !ident.equals(s[2])) continue;
                    if (!stock.isEmpty() && !stock.equals(s[1]) && !stock.equals(s[3])) continue;
                    for (int m = 0; m < months; m++) {
                        double target = Math.round((Double) s[4] * (1.1 - 0.02 * m) * 10) / 10.0;
                        sb.append("<security_rating><data_date>2026/").append(String.format("%02d", 12 - m)).append("/01</data_date>")
                          .append("<stock_name>").append(s[3]).append("</stock_name><ident_code>").append(s[1])
                          .append("</ident_code><stock_code>").append(s[1]).append("</stock_code><institute>")
                          .append(inst.isEmpty() ? INSTITUTES[0] : inst).append("</institute><suggest>")
                          .append(sugg.isEmpty() ? SUGGESTIONS[m % 3] : sugg).append("</suggest><target_price>").append(target)
                          .append("</target_price><pre_suggest>").append(SUGGESTIONS[(m + 1) % 3])
                          .append("</pre_suggest><reason>price ").append(s[4]).append(" vs target ").append(target)
                          .append("</reason></security_rating>");
                    }
                }
            }
            return sb.append("</root>").toString();
        }
    }

    // ---- helpers ----

    static byte[] sha256(byte[] b) {
        try { return MessageDigest.getInstance("SHA-256").digest(b); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static byte[] md5(byte[] b) {
        try { return MessageDigest.getInstance("MD5").digest(b); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** Upper-case hex, as AuthClient.toHex writes the password hash. */
    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    static void log(String s) {
        System.out.println("[quote-server] " + s);
    }

    /** MSB-first bit reader and writer, as data.format.BitReader/BitWriter. */
    static class Bits {
        private byte[] data;
        private int pos;

        Bits() { data = new byte[256]; }
        Bits(byte[] d) { data = d; }

        int left() { return data.length * 8 - pos; }

        int u(int n) {
            int v = 0;
            for (int i = 0; i < n; i++, pos++) {
                int bit = pos / 8 < data.length ? (data[pos / 8] >> (7 - pos % 8)) & 1 : 0;
                v = (v << 1) | bit;
            }
            return v;
        }

        byte[] bytes(int n) {
            byte[] b = new byte[n];
            for (int i = 0; i < n; i++) b[i] = (byte) u(8);
            return b;
        }

        String str8() { return new String(bytes(u(8)), StandardCharsets.UTF_8); }

        Bits u(int n, long v) {
            for (int i = n - 1; i >= 0; i--, pos++) {
                if (pos / 8 >= data.length) data = java.util.Arrays.copyOf(data, data.length * 2);
                if (((v >> i) & 1) != 0) data[pos / 8] |= (byte) (0x80 >> (pos % 8));
            }
            return this;
        }

        Bits raw(byte[] b) { for (byte x : b) u(8, x & 0xFF); return this; }

        Bits str8(String s) { byte[] b = s.getBytes(StandardCharsets.UTF_8); return u(8, b.length).raw(b); }

        Bits str16(String s) { byte[] b = s.getBytes(StandardCharsets.UTF_8); return u(16, b.length).raw(b); }

        /** DecimalReader.readDoubleVariant: "1 0 fsz(2) sign digits(27)" with two decimals. */
        Bits dbl(double v) {
            long digits = Math.round(Math.abs(v) * 100);
            return u(1, 1).u(1, 0).u(2, 1).u(1, v < 0 ? 1 : 0).u(27, digits);
        }

        /** DecimalReader.readFloatDelta, absolute form (codes 0-2): the digits at two decimals. */
        Bits fdelta(double v) {
            long d = Math.round(Math.abs(v) * 100);
            if (d < 256) u(3, 0).u(8, d);
            else if (d < 65792) u(3, 1).u(16, d - 256);
            else u(3, 2).u(24, d - 65792);
            return u(3, 2);
        }

        /** DecimalReader.readFloatCompact with a 20-bit whole number (fsz 7, scale 0). */
        Bits compact(long v) {
            return u(3, 7).u(1, 0).u(20, v).u(3, 0);
        }

        byte[] toBytes() { return java.util.Arrays.copyOf(data, (pos + 7) / 8); }
    }
}
