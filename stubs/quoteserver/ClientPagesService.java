// Part of the quote-server stand-in (QuoteServer.java): the client's outside pages, which
// the app reaches through its Preference_apn settings (update_url, data_url, push_url; the watch-list
// cloud copy's portfolio_url / sync_url use QuoteServer's own storage/ pages).
// Serves:
//  - Command/0x15 (data/preload ScheduleRequestHandler: u16 schedule date the app holds, u8 0), answered
//    as ScheduleDataReceiver reads it: u16 schedule date, u8 part 1, u8 parts 1, u16 size, the
//    ta_schedule.ini text (section non-port-ta: enable, interval, start_time/end_time in UTC, group-cnt),
//    or an empty part 0 of 1 when the app already holds this schedule.
//  - HTTP /file/file.cgi?...modify_time=D (DataPreloadTask.fetchFileList): one "path,size" line per
//    preload file dated after D, then "$$$$$".
//  - HTTP /file/data/new.rev.YYYYMMDD (DataPreloadTask.downloadFile, PreloadFileStore.processFile):
//    u16 count, per symbol "TW", u8 code length, code, u8 TA (3), u8 29, u16 length and the monthly
//    revenue body (RevenueHistory: u8 83, u8 n, n x (u16 month, 5 compact values)) of FundamentalsService.
//  - HTTP /app/update/<edition>.php?ver=..&build=N (AirUpdatedActivity's page): a page offering the
//    stand-in's release (build LATEST_BUILD) as a "download=1" link when N is older, else a "close=1" link.
//  - HTTP /pushtokenup/ (PushTokenUploader): checks ck_code (SHA-256 of device id, token, account,
//    app id, now and the salt) and answers <code>200</code> and keeps the token, or <code>400</code>.
//  - HTTP /fs_service/apiQuery/product_id (WebViewActivity.queryProducts, setting payment_url): a plain
//    stand-in for the payment service (not rebuilt): {"app_id":A} is answered {"product_id":["A.month","A.year"]},
//    the products the Play-billing stand-in then finds nothing of.
//  - HTTP /twleads/advertise and /goodleads/advertise?appid=A&account=U&exp=E (the main menu's ad page, MenuView2; setting
//    ad_url) and /app/<edition>/ad/<file>.json (AdLoader's ad lists of twcharttrade, cnpattern, cndivergence; ad_url): a plain stand-in for the ad service (not rebuilt):
//    a page naming the app, account and expiry; an ad list with no ads, stamped with today's date.
package quoteserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

class ClientPagesService {
    /** The preload schedule's date (packed) and text. */
    static final int SCHEDULE_DATE = FundamentalsService.date(2026, 1, 2);
    static final String SCHEDULE = "[non-port-ta]\nenable=1\ninterval=60\nstart_time=16:00\nend_time=15:59\ngroup-cnt=1\n[end]\n";
    /** The release the update page offers. */
    static final int LATEST_BUILD = 120;
    static final String LATEST_VERSION = "2.5." + LATEST_BUILD;
    /** Push tokens registered: account to token. */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    static void register() {
        QuoteServer.HANDLERS.put(QuoteServer.COMMAND << 8 | 0x15, ClientPagesService::schedule);
        QuoteServer.PAGES.put("/file/file.cgi", ClientPagesService::fileList);
        QuoteServer.BIN_PAGES.put("/file/data/", (path, body) -> {
            byte[] file = revenueFile();
            QuoteServer.log("preload file " + path + " -> " + file.length + " bytes");
            return file;
        });
        QuoteServer.PAGES.put("/app/update/", ClientPagesService::updatePage);
        QuoteServer.PAGES.put("/pushtokenup/", ClientPagesService::pushToken);
        QuoteServer.PAGES.put("/fs_service/apiQuery/product_id", ClientPagesService::productIds);
        QuoteServer.PAGES.put("/twleads/advertise", ClientPagesService::advertise);
        QuoteServer.PAGES.put("/goodleads/advertise", ClientPagesService::advertise);
        for (String edition : new String[] { "twcharttrade", "cnpattern", "cndivergence" }) // AdLoader's and its two users' lists
            QuoteServer.PAGES.put("/app/" + edition + "/ad/", ClientPagesService::adList);
    }

    static void schedule(QuoteServer.Session s, QuoteServer.Bits r, byte[] body) throws java.io.IOException {
        int held = r.u(16);
        byte[] text = held >= SCHEDULE_DATE ? new byte[0] : SCHEDULE.getBytes(StandardCharsets.UTF_8);
        s.send(QuoteServer.COMMAND, 0x15, new QuoteServer.Bits().u(16, SCHEDULE_DATE).u(8, text.length > 0 ? 1 : 0).u(8, 1)
                .u(16, text.length).raw(text));
        QuoteServer.log("preload schedule: app holds " + held + " -> " + text.length + " bytes");
    }

    /** Today's revenue file name: the preload files carry their date, YYYYMMDD. */
    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static String fileList(String path, String body) throws java.io.IOException {
        int at = path.lastIndexOf("modify_time=");
        String held = at < 0 ? "0" : path.substring(at + "modify_time=".length()).replaceAll("[^0-9].*", "");
        StringBuilder sb = new StringBuilder();
        if (Long.parseLong(held.isEmpty() ? "0" : held) < Long.parseLong(today()))
            sb.append("/file/data/new.rev.").append(today()).append(',').append(revenueFile().length).append('\n');
        QuoteServer.log("preload list after " + held + " -> " + (sb.length() > 0 ? "new.rev." + today() : "nothing"));
        return sb.append("$$$$$\n").toString();
    }

    /** Each symbol's monthly revenue of the last two years, as the TA/29 answer's body after the symbol id. */
    static byte[] revenueFile() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(QuoteServer.SYMBOLS.length >> 8);
        out.write(QuoteServer.SYMBOLS.length);
        for (Object[] sym : QuoteServer.SYMBOLS) {
            List<Integer> months = FundamentalsService.monthsAfter(0, 25);
            if (!months.isEmpty()) months.remove(months.size() - 1);
            QuoteServer.Bits w = new QuoteServer.Bits().u(8, 83).u(8, months.size());
            for (int m : months) {
                double ytd = 0, ytdBefore = 0;
                for (int k = 1; k <= ((m >> 5) & 0xF); k++) {
                    ytd += FundamentalsService.monthRevenue(sym, (m & ~0x1E0) | (k << 5));
                    ytdBefore += FundamentalsService.monthRevenue(sym, (m & ~0x1E0) - 512 | (k << 5));
                }
                w.u(16, m);
                FundamentalsService.compact(w, FundamentalsService.monthRevenue(sym, m));
                FundamentalsService.compact(w, ytd);
                FundamentalsService.compact(w, FundamentalsService.monthRevenue(sym, m - 512));
                FundamentalsService.compact(w, ytdBefore);
                FundamentalsService.compact(w, 0);
            }
            byte[] frame = w.toBytes();
            byte[] code = ((String) sym[1]).getBytes(StandardCharsets.UTF_8);
            out.writeBytes(((String) sym[2]).getBytes(StandardCharsets.UTF_8));
            out.write(code.length);
            out.writeBytes(code);
            out.write(FundamentalsService.TA);
            out.write(29);
            out.write(frame.length >> 8);
            out.write(frame.length);
            out.writeBytes(frame);
        }
        return out.toByteArray();
    }

    static String updatePage(String path, String body) {
        String edition = path.substring("/app/update/".length()).replaceAll("\\.php.*", "");
        int at = path.indexOf("build=");
        int build = at < 0 ? 0 : Integer.parseInt(path.substring(at + 6).replaceAll("[^0-9].*", ""));
        String link = build < LATEST_BUILD
                ? "<p>" + edition + ": version " + LATEST_VERSION + " (build " + LATEST_BUILD + ") is out, you have build " + build
                        + ".</p><a href=\"/app/update/Q98-" + LATEST_VERSION + ".apk?download=1\">Download</a>"
                : "<p>" + edition + ": build " + build + " is the latest.</p><a href=\"?close=1\">Close</a>";
        QuoteServer.log("update page " + edition + " for build " + build + " -> " + (build < LATEST_BUILD ? "offers " + LATEST_VERSION : "latest"));
        return "<html><body>" + link + "</body></html>";
    }

    static String pushToken(String path, String body) {
        String device = QuoteServer.Http.between(body, "<device_id>", "</device_id>");
        String token = QuoteServer.Http.between(body, "<token>", "</token>");
        String account = QuoteServer.Http.between(body, "<account>", "</account>");
        String app = QuoteServer.Http.between(body, "<app_id>", "</app_id>");
        String now = QuoteServer.Http.between(body, "<now>", "</now>");
        String check = QuoteServer.hex(QuoteServer.sha256((device + token + account + app + now + "YOUR_CK_SALT")
                .getBytes(StandardCharsets.UTF_8))).toLowerCase();
        boolean ok = !token.isEmpty() && !account.isEmpty() && check.equals(QuoteServer.Http.between(body, "<ck_code>", "</ck_code>"))
                && Math.abs(parse(now) - System.currentTimeMillis()) < 600_000;
        if (ok)
            TOKENS.put(account, token);
        QuoteServer.log("push token of " + account + " -> " + (ok ? "registered" : "refused"));
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><token_data_up><code>" + (ok ? 200 : 400) + "</code></token_data_up>";
    }

    static String productIds(String path, String body) {
        String app = body.replaceAll("(?s).*\"app_id\"\\s*:\\s*\"([^\"]*)\".*", "$1");
        QuoteServer.log("payment products of app " + app);
        return "{\"product_id\":[\"" + app + ".month\",\"" + app + ".year\"]}";
    }

    static String advertise(String path, String body) {
        String app = param(path, "appid"), account = param(path, "account"), expiry = param(path, "exp");
        QuoteServer.log("ad page for app " + app + ", account " + account);
        return "<html><body><p>" + app + ": " + (account.isEmpty() ? "guest" : account) + ", service until " + expiry + "</p></body></html>";
    }

    static String adList(String path, String body) {
        QuoteServer.log("ad list " + path + " -> no ads");
        return "{\"Ad\":[],\"TimeStamp\":[{\"times\":\"" + new SimpleDateFormat("yyyy-MM-dd'T'00:00:00").format(new Date()) + "\"}]}";
    }

    /** A query parameter of a path, "" when absent. */
    static String param(String path, String name) {
        for (String pair : path.substring(path.indexOf('?') + 1).split("&"))
            if (pair.startsWith(name + "="))
                return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        return "";
    }

    static long parse(String utc) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(utc).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
