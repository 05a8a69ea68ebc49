// Stand-in for the broker's trading gateway (the real one cannot be had). It speaks the protocol
// the app's data.order package defines (SecureConnection / SecureConnection2):
//   frame  = 0x1B, (version 1 << 4 | mode 2), (more-frames bit7 | channel), body length / 16, body;
//   body   = AES/ECB/NoPadding( payload padded to 16 || MD5(padded payload) );
//   handshake: the client sends [0][login id 10][device id 15][broker id] under an all-zero key, the
//   gateway answers [0][0][16-byte session key] under the key derived from login id and device id
//   (KeyGenerator.xorKey), then one request and its reply travel under the session key.
// Function codes answered, laid out as the request classes' onPacket/onData define them:
//   5 broker setup and 81 login (SecureConnection2 brokers: BrokerConfig.SetupCallback, LoginRequest),
//   130 broker list, 0x8C account check (login id + password -> accounts), 132 multi-account login (the device's
//   sessions, by broker and login id, kept while it runs), 160/161 the day's stock orders and deals (from the orders
//   placed), 162 stock positions (from the start holdings and the dealt orders), 200 new stock order (refused, "尚未登入",
//   for a login the connection's device has not logged in with 132, as are the order screen's 210, 220 and 230;
//   each order works until the market price it keeps reaches the order's price, then deals in full; a futures or option order sent FOK or IOC is cancelled for what it could not deal at once),
//   201/202 delete/reduce a stock order, 220 new futures order, 221/222 delete/reduce a futures order (the order whose
//   number is sent), 180 the day's futures orders, 230 new option order and 231/232 its delete/reduce, 190 the day's option
//   orders, 191 the deals of the option orders (the classic options query's deals), 42 the MEGA classic futures order (booked with the futures orders,
//   its time in force honoured), 35 the MEGA classic futures query's orders
//   and 43/44 its delete/reduce (the order whose number is sent), 36/37 its deals and positions (from the dealt futures orders),
//   0x7A the classic futures and options queries' margin balances (from the futures account's starting equity, which its
//   table futuresCash defines (TWD 500,000 for F 7005678 and F 7007777), the futures and option orders dealt and working today and the
//   futures positions),
//   0xF0 futures margin statement (from the account's cash and today's futures orders, less pending withdrawals),
//   0xF3 futures withdrawal application (up to the withdrawable margin, kept pending), 0xF2 the withdrawal list
//   (the account's withdrawals in the state asked, dated within the span asked),
//   0xA3 public offerings open for subscription (dates around today), 150/151 certificate download
//   and its acknowledgement (certificates issued to logins that set a certificate password),
//   69 stock holdings of the classic (SecureConnection2) brokers, 70/73 their new stock order (booked with the orders
//   above, for a stock account of the login under its issued certificate and certificate password), 67 and 104 the
//   classic stock query's orders and deals (the 70/73 stock orders of the stock account its header names), 71/74 and 72/75 its delete and reduce
//   (the listed order whose number is sent), 182 futures positions (the start ones and the dealt
//   futures orders; for the futures account a classic header names), 192 option positions (the dealt option orders),
//   210 the order screen's foreign order (booked open with the foreign account's orders the web pages below list).
// HTTP on the same port (a connection opening with "GET"/"POST"): the web brokers' pages
//   (NetworkManager/RequestTask; the app's fixed page hosts follow the gateway setting or the quote server's gateway list, see
//   NetworkManager.atGateway). Reply: Big5 text whose chars 50..53 echo the function id of the
//   request head, 54..58 the result ("00000" ok), payload from char 64. et10004/et10014/et10002
//   (login) check the account number and password against the users below and list their accounts
//   as 27-byte records; ORDER1042.aspx (foreign holdings, p0 account, p1 password) answers XML <Row> elements
//   (StockID, StockName, Exch HK/US, Qcurrent, Cost, QtyInfo1..5) from the foreign account's holdings, or
//   <Error Code Msg> for an unknown account or wrong password; TSHK1030.aspx (foreign deals of today, p0 ending
//   with the account) answers its deal rows (none: the foreign orders are open, none dealt); ORDER1010.aspx / TSHK1012.aspx (the
//   foreign query's orders, p0 ending with the account) answer the account's orders of today as XML <Row> elements,
//   as ORDER1013.aspx (type 7, whose open rows the page lets pick for delete) does; TSHK0020.aspx (the foreign order entry's new order,
//   OrderSubmitTask) books an open order from its fields, TSHK0040.aspx (the query's delete, OrderRequest) deletes the
//   open shares of the order whose number, symbol, side and market are sent, TSHK0030.aspx (the query's reduce,
//   OrderSubmitRequest) takes off the shares asked from the order whose number, side, market and shares are sent, each for the login's foreign account
//   and password under its issued certificate; et10231.php (the web stock query's orders, OrderRecordHandler) lists the
//   stock orders for the stock account and password its head names (et10101.php, the web stock order entry, books one
//   from its body for the branch and account of its head), et10202.php (its deals, OrderInfoHandler) the dealt
//   ones; errmsg.php (the error table) answers "code:text"
//   lines for the result codes the et pages send (ERRORS), branch.php (the branch table) the accounts' branches by the
//   codes their login records name; every other page answers "00000" with an empty payload.
// State: users with their order accounts, and every order placed (kept in memory while it runs). A stock order's
// quantities are in the unit its screen sent: lots (1000 shares), or shares for an odd-lot order (70/73 category 3,
// 200 trade type 3); the holdings (69, 162) and deals (104) count shares (Order.unit).
//
// Run:  javac -d /tmp/bs stubs/broker/BrokerStub.java && java -cp /tmp/bs broker.BrokerStub [port]
// Point the app at it with the gateway setting (ui.order.OrderSecret, prefs "OrderSecretPrefsIP":
// "host:port" and useUserIp) or with the quote server's gateway list.
// Users it knows: A123456789 / 1234 (broker 1: stock accounts S 9801234 and 9805678, futures account F 7005678;
// certificate password 5678); B123456789 / 1234 (stock account S 9807777, futures account F 7007777, foreign
// (sub-brokerage) account D 9908888, listed as kind 4 by the web login pages; certificate password its login id, as the
// web broker's edition keeps and restores it); C123456789 / 12&34 (foreign account D 9909999 only). Pages asked are kept
// in pagesAsked (page name and query).
package broker;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BrokerStub {
	static final Charset BIG5 = Charset.forName("Big5");
	static final Charset UTF8 = Charset.forName("UTF-8");

	/** A broker the gateway serves. */
	static class Broker {
		final int id; final String name; final int type; final int state; final int ability;
		Broker(int id, String name, int type, int state, int ability) {
			this.id = id; this.name = name; this.type = type; this.state = state; this.ability = ability;
		}
	}

	/** One order account of a user: type S (stock), F (futures) or D (foreign, sub-brokerage). */
	static class OrderAccount {
		final String type; final String branchCode; final String branchName; final String number; final String sales;
		OrderAccount(String type, String branchCode, String branchName, String number, String sales) {
			this.type = type; this.branchCode = branchCode; this.branchName = branchName; this.number = number; this.sales = sales;
		}
	}

	static class User {
		final String cpId; final String password; final int brokerId; final String name;
		final List<OrderAccount> accounts = new ArrayList<OrderAccount>();
		User(String cpId, String password, int brokerId, String name) {
			this.cpId = cpId; this.password = password; this.brokerId = brokerId; this.name = name;
		}
	}

	public static class Order {
		public final int no; public final int function; public final String code; public final int side; public final int price; public final int quantity;
		int state = 1; // ResultStatus: 0 ING, 1 SUCCESS, 2 FAIL
		public int dealt, cancelled;
		public int year, month; // a futures order's contract (year - 2000)
		public int priceType, offset, timeInForce; // a futures order's price type, offset (category) and time in force
		public int strike, callPut; // an option order's strike x1000 and call (0) or put (1)
		int unit = 1000; // a stock order's shares per unit of its quantities: a lot, or 1 for an odd-lot order
		int category; // a classic stock order's category (AccountType: 0 cash, 1 margin, 2 short, 3 odd lot)
		final java.time.LocalDateTime placedAt = java.time.LocalDateTime.now();
		String name = ""; // an option order's Big5 contract name
		String account = "", branch = ""; // a classic (70/73) or web (et10101) stock order's stock account, and the web one's branch; a futures order's (220) account
		public Order second; // a two-leg option order's second leg: its code, side, name, year, month, strike and call/put
		java.time.LocalDateTime dealtAt; // when it dealt
		Order(int no, int function, String code, int side, int price, int quantity) {
			this.no = no; this.function = function; this.code = code; this.side = side; this.price = price; this.quantity = quantity;
		}
		/** The quantity neither dealt nor cancelled. */
		int open() {
			return quantity - dealt - cancelled;
		}
		/** OrderStatus as the order lists (160, 180, 190) show it: 3 failed, 10 dealt, 5 cancelled, 8 reduced, 2 working. */
		int status() {
			return state == 2 ? 3 : open() == 0 && dealt > 0 ? 10 : open() == 0 ? 5 : cancelled > 0 ? 8 : 2;
		}
		/**
		 * The flag the order lists (160, 180, 190) send before the status, which their rows read: 0 when lots were taken
		 * off an order that the status does not show as deleted (reduced with lots open, or dealt in part and the rest
		 * taken off: the row shows its dealt and reduced lots), 1 when the status tells it (working, failed, dealt in full,
		 * deleted: the row shows the status).
		 */
		int tradeFlag() {
			return cancelled > 0 && status() != 5 ? 0 : 1;
		}
	}

	final Map<Integer, Broker> brokers = new LinkedHashMap<Integer, Broker>();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	/**
	 * The market price of each code the gateway knows, in its orders' units (stocks x100: the quote stand-in's reference
	 * price of 2330; futures x1000). A working order deals in full once the market reaches its price (a buy at or above
	 * it, a sell at or below it); until then it stays open and can be reduced or deleted.
	 */
	public final Map<String, Integer> market = new LinkedHashMap<String, Integer>();
	/** Shares held in the stock account at start, by code; dealt orders (side 0 buy, 1 sell) move them. */
	final Map<String, Integer> holdings = new LinkedHashMap<String, Integer>();
	public final List<Order> orders = new ArrayList<Order>();
	/** The web pages asked for, each as page name "?" query, in order. */
	public final List<String> pagesAsked = java.util.Collections.synchronizedList(new ArrayList<String>());
	private final SecureRandom random = new SecureRandom();

	BrokerStub() {
		brokers.put(1, new Broker(1, "示範證券", 0, 1, 7));
		brokers.put(2, new Broker(2, "示範期貨", 0, 1, 3));
		User user = new User("A123456789", "1234", 1, "王小明");
		user.accounts.add(new OrderAccount("S", "9800", "示範台北分公司", "9801234", "001"));
		user.accounts.add(new OrderAccount("S", "9800", "示範台北分公司", "9805678", "001"));
		user.accounts.add(new OrderAccount("F", "7000", "示範期貨部", "7005678", "002"));
		users.put(user.cpId, user);
		User foreign = new User("B123456789", "1234", 1, "陳大文");
		foreign.accounts.add(new OrderAccount("S", "9800", "示範台北分公司", "9807777", "001"));
		foreign.accounts.add(new OrderAccount("F", "7000", "示範期貨部", "7007777", "002")); // the Yuanta options page's order account
		foreign.accounts.add(new OrderAccount("D", "9800", "示範複委託", "9908888", "001"));
		users.put(foreign.cpId, foreign);
		User plain = new User("C123456789", "12&34", 1, "林美玲"); // a password with '&' in it, as a user may type
		plain.accounts.add(new OrderAccount("D", "9800", "示範複委託", "9909999", "001"));
		users.put(plain.cpId, plain);
		holdings.put("2330", 1000);
		market.put("2330", 58500);
		market.put("TXF", 17200000);
		market.put("TXO17200C", 150000); // options by commodity, strike and C/P, premium x1000
		market.put("TXO17200P", 140000);
		futuresCash.put("7005678", 500000);
		futuresCash.put("7007777", 500000);
		foreignHoldings.put("9908888", new ArrayList<ForeignHolding>());
		foreignHoldings.get("9908888").add(new ForeignHolding("HK", "0700", "騰訊控股", 400, 352));
		foreignHoldings.get("9908888").add(new ForeignHolding("US", "AAPL", "Apple Inc.", 25, 187));
		foreignOrders.put("9908888", new ArrayList<ForeignOrder>());
		foreignHoldings.put("9909999", new ArrayList<ForeignHolding>());
		foreignHoldings.get("9909999").add(new ForeignHolding("HK", "0700", "騰訊控股", 100, 352));
		foreignOrders.put("9909999", new ArrayList<ForeignOrder>());
		foreignOrders.get("9908888").add(new ForeignOrder("F000001", "HK", "0700", "騰訊控股", 'B', 200, 350000, 93512));
		offerings.add(new Offering("6901", "示範新創", 1, 3550, 2000));
		certificatePins.put("A123456789", "5678");
		certificatePins.put("B123456789", "B123456789"); // the web broker's certificate is kept under the login id (Q98OrderCAMgtActivity)
	}

	/** The market moves to price (a test stands for the exchange); the working orders it reaches deal. */
	public synchronized void setMarket(String code, int price) {
		market.put(code, price);
		deal();
	}

	/** Deals the open rest of each working order whose price the market has reached. */
	void deal() {
		for (Order o : orders) {
			Integer price = o.function == 230 ? optionMarket(o) : market.get(o.code);
			if (o.state != 2 && price != null && (o.side == 0 ? price <= o.price : price >= o.price)) {
				o.dealt = o.quantity - o.cancelled;
				o.dealtAt = o.dealtAt == null ? java.time.LocalDateTime.now() : o.dealtAt;
			}
		}
	}

	/**
	 * The market premium of an option order's contract (commodity, strike, call/put); a two-leg order's is the first
	 * leg's and the second's, added on the same side, taken off on the other. Null while a leg has no market.
	 */
	Integer optionMarket(Order o) {
		Integer price = market.get(o.code + o.strike / 1000 + (o.callPut == 0 ? "C" : "P"));
		if (o.second != null && price != null) {
			Integer other = market.get(o.second.code + o.second.strike / 1000 + (o.second.callPut == 0 ? "C" : "P"));
			price = other == null ? null : price + (o.second.side == o.side ? other : -other);
		}
		return price;
	}

	/** A test sets a broker's type before the app asks the broker list (0 none, 2 certificate kept encrypted under its password). */
	public void setBrokerType(int id, int type) {
		Broker b = brokers.get(id);
		brokers.put(id, new Broker(id, b.name, type, b.state, b.ability));
	}

	private ServerSocket server;
	public int port;

	/** Starts a stand-in on the port (0: any free port) in this JVM; the tests use it. */
	public static BrokerStub start(int port) throws IOException {
		final BrokerStub stub = new BrokerStub();
		stub.server = new ServerSocket(port);
		stub.port = stub.server.getLocalPort();
		Thread thread = new Thread(new Runnable() {
			public void run() {
				stub.serve(stub.server);
			}
		});
		thread.setDaemon(true);
		thread.start();
		return stub;
	}

	public void close() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 2201;
		BrokerStub stub = new BrokerStub();
		ServerSocket server = new ServerSocket(port);
		System.out.println("broker stand-in on port " + server.getLocalPort());
		stub.serve(server);
	}

	/** Accepts connections until the server socket closes. */
	public void serve(final ServerSocket server) {
		while (!server.isClosed()) {
			try {
				final Socket socket = server.accept();
				new Thread(new Runnable() {
					public void run() {
						handle(socket);
					}
				}).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	void handle(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			byte[] key = new byte[16];
			byte[] hello = null; // the handshake: [0][login id 10][device id 15][broker id]
			boolean handshaken = false;
			int first = in.read();
			if (first == 'G' || first == 'P') {
				http(first, in, out);
				return;
			}
			while (true) {
				int b = first;
				first = 0;
				while (b != 0x1B && (b = in.read()) != 0x1B) {
					if (b < 0) {
						return;
					}
				}
				int b1 = in.readUnsignedByte();
				in.readUnsignedByte();
				int length = in.readUnsignedByte() * 16;
				byte[] body = new byte[length];
				in.readFully(body);
				if ((b1 >> 4) != 1 || (b1 & 0xf) != 2 || length < 32) {
					continue;
				}
				aes(Cipher.DECRYPT_MODE, body, handshaken ? key : new byte[16]);
				byte[] payload = new byte[length - 16];
				System.arraycopy(body, 0, payload, 0, payload.length);
				if (!java.util.Arrays.equals(md5(payload), java.util.Arrays.copyOfRange(body, length - 16, length))) {
					continue;
				}
				if (!handshaken && payload[0] == 0) {
					hello = payload;
					byte[] provisional = deriveKey(payload);
					byte[] session = new byte[16];
					random.nextBytes(session);
					byte[] reply = new byte[18];
					System.arraycopy(session, 0, reply, 2, 16);
					out.write(frame(reply, provisional));
					out.flush();
					key = session;
					handshaken = true;
				} else if (handshaken) {
					byte[] reply = answer(payload, hello);
					if (reply == null) {
						return;
					} else if (reply.length == 0) {
						continue; // a notice the gateway does not answer
					}
					out.write(frame(reply, key));
					out.flush();
				}
			}
		} catch (IOException e) {
			// the client closed the connection
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** One HTTP request on the connection (request line already begun with first). */
	void http(int first, DataInputStream in, OutputStream out) throws IOException {
		String line = (char) first + readLine(in);
		int length = 0;
		String header;
		while ((header = readLine(in)).length() > 0) {
			if (header.toLowerCase().startsWith("content-length:")) {
				length = Integer.parseInt(header.substring(15).trim());
			}
		}
		byte[] form = new byte[length];
		in.readFully(form);
		String target = line.split(" ")[1];
		String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
		if (length > 0) {
			query = query + "&" + new String(form, "ISO-8859-1");
		}
		String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
		pagesAsked.add(path.substring(path.lastIndexOf('/') + 1) + "?" + query);
		byte[] body = path.endsWith("ORDER1042.aspx") ? foreignHoldingsPage(param(query, "p0"), param(query, "p1"))
				: path.endsWith("TSHK1030.aspx") ? foreignDealsPage(param(query, "p0"))
				: path.endsWith("ORDER1010.aspx") || path.endsWith("ORDER1013.aspx") ? foreignOrdersPage(param(query, "p0"), false)
				: path.endsWith("TSHK1012.aspx") ? foreignOrdersPage(param(query, "p0"), true)
				: path.endsWith("TSHK0020.aspx") ? foreignOrder(query)
				: path.endsWith("TSHK0040.aspx") ? deleteForeignOrder(query)
				: path.endsWith("TSHK0030.aspx") ? reduceForeignOrder(query)
				: path.endsWith("errmsg.php") ? errorMessages()
				: path.endsWith("branch.php") ? branches()
				: page(path.substring(path.lastIndexOf('/') + 1), param(query, "head"), param(query, "body"));
		out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/plain; charset=Big5\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
		out.write(body);
		out.flush();
	}

	static String readLine(DataInputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		int c;
		while ((c = in.read()) >= 0 && c != '\n') {
			if (c != '\r') {
				b.append((char) c);
			}
		}
		return b.toString();
	}

	/** A form/query value, URL-decoded as Big5; "" when absent. */
	static String param(String query, String name) throws IOException {
		for (String pair : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return java.net.URLDecoder.decode(pair.substring(name.length() + 1), "Big5");
			}
		}
		return "";
	}

	/** The result codes other than "00000" the et pages answer, with their text (errmsg.php serves them). */
	static final Map<String, String> ERRORS = new LinkedHashMap<String, String>();
	static {
		ERRORS.put("E0001", "帳號或密碼錯誤"); // the login pages and et10231: no such account, or a wrong password
		ERRORS.put("E0002", "委託失敗"); // et10101 and et10231: an order the gateway refused
	}

	/** errmsg.php (ErrorMessageCallback, BrokerConfig's error table): one "code:text" line per result code, Big5. */
	static byte[] errorMessages() {
		StringBuilder lines = new StringBuilder();
		for (Map.Entry<String, String> e : ERRORS.entrySet()) {
			lines.append(e.getKey()).append(':').append(e.getValue()).append('\n');
		}
		return lines.toString().getBytes(BIG5);
	}

	/**
	 * branch.php (BranchListCallback, BrokerConfig's branch and product tables): one "code:alias:product alias:name:::Y"
	 * line per branch of the users' accounts, Big5: its code, product alias and name the 3 characters its accounts' login
	 * records (et10004) name it by (a futures account's record by the alias; the et pages' heads send the name, the foreign
	 * pages' p0 the alias before the account).
	 */
	byte[] branches() {
		Map<String, String> lines = new LinkedHashMap<String, String>();
		for (User u : users.values()) {
			for (OrderAccount a : u.accounts) {
				String code = pad(a.branchCode, 3);
				lines.put(code, code + "::" + code + ":" + code + ":::Y\n");
			}
		}
		return String.join("", lines.values()).getBytes(BIG5);
	}

	/**
	 * The page's Big5 text. head (the et pages): 15 zeros, branch (3), "3" + account (14),
	 * password (16), function id (4), 10 digits.
	 */
	synchronized byte[] page(String page, String head, String body) throws IOException {
		String funId = head.length() >= 53 ? head.substring(49, 53) : "0000";
		String result = "00000";
		StringBuilder payload = new StringBuilder();
		String account = head.length() >= 49 ? head.substring(19, 33).trim() : "";
		String password = head.length() >= 49 ? head.substring(33, 49).trim() : "";
		User user = null;
		for (User u : users.values()) {
			boolean owns = u.cpId.equals(account);
			for (OrderAccount a : u.accounts) {
				owns |= a.number.equals(account);
			}
			if (owns) {
				user = u;
			}
		}
		boolean ok = user != null && user.password.equals(password);
		String branch = head.length() >= 49 ? head.substring(15, 18).trim() : "";
		if (page.equals("et10231.php")) {
			// the stock query's orders (OrderRecordHandler): head "2" + the stock account (14) and its password (16), function
			// 1231; body the query type ('1' or '2', listed alike, as 67 does) and "4"
			if (!ok) {
				result = "E0001";
			} else {
				payload.append(stockOrderRecords(account, branch));
			}
		} else if (page.equals("et10101.php")) {
			// the web stock order entry (StockOrderRequest): head as et10231's, function 1101; body as webStockOrder reads it
			if (!ok) {
				result = "E0001";
			} else {
				Order order = webStockOrder(body, account, branch);
				java.time.LocalDateTime t = order.placedAt;
				String date = String.format("%04d%02d%02d", t.getYear() - 1911, t.getMonthValue(), t.getDayOfMonth());
				// the state ('1' placed in the session), the order number (7), the date and time placed, the trade date
				payload.append('1').append(pad(String.format("%05d", order.no), 7)).append(date)
						.append(String.format("%02d%02d%02d", t.getHour(), t.getMinute(), t.getSecond())).append(date);
				result = order.state == 2 ? "E0002" : result;
			}
		} else if (page.equals("et10202.php")) {
			// the stock query's deals (OrderInfoHandler): head as et10231's, function 1242; no body
			if (!ok) {
				result = "E0001";
			} else {
				payload.append(stockDealRecords(account, branch));
			}
		} else if (page.equals("et10004.php") || page.equals("et10014.php") || page.equals("et10002.php")) {
			if (page.equals("et10014.php")) {
				payload.append(ok ? '0' : '1'); // the login result code the page's body starts with
			} else if (!ok) {
				result = "E0001";
			}
			payload.append(pad("", 48 - payload.length()));
			if (ok) {
				for (OrderAccount a : user.accounts) {
					// kind (1) + 1, category (3), commodity/account code (10: a futures account's after its product alias), name (12 Big5 bytes)
					payload.append(a.type.equals("S") ? '1' : a.type.equals("D") ? '4' : '2').append(' ').append(pad(a.branchCode, 3))
							.append(pad(a.type.equals("F") ? pad(a.branchCode, 3) + a.number : a.number, 10)).append(padBig5(a.branchName, 12));
				}
			}
		}
		// OrderInfoHandler reads et10202's payload from char 65 (stripHeader65), the others' from char 64
		String text = pad("", 50) + funId + result + pad("", page.equals("et10202.php") ? 6 : 5) + payload;
		return text.getBytes(BIG5);
	}

	/**
	 * et10231's payload, as OrderRecordHandler reads it: the count (4 digits), then per stock order of the account and branch (et10101) its
	 * trade type ('3' odd lot, else '0'), sale type ('2' odd lot or after-hours fixed price, else '0'), the date placed
	 * (ROC yyyymmdd), '1' (placed in the session, '0' would be a reservation), the Big5 name (7), 5 blanks, the code (6),
	 * the order number (8), B/S, the category (0 cash, 1 margin, 2 short; 0 for an odd lot), the price type (0 limit, 9
	 * limit up, 1 limit down, 5 flat), the price (0000.00), the quantities ordered / dealt / taken off (4 digits each, in
	 * the order's unit), the date and time (hhmmss) placed, 14 blanks, the state ('1' lots open, '2' none open), the result
	 * code ("00000", or E0002 for a failed order: ERRORS) and a blank.
	 */
	String stockOrderRecords(String account, String branch) {
		List<Order> stock = stockOrderList(account, branch);
		StringBuilder b = new StringBuilder(String.format("%04d", stock.size()));
		for (Order o : stock) {
			java.time.LocalDateTime t = o.placedAt;
			String date = String.format("%04d%02d%02d", t.getYear() - 1911, t.getMonthValue(), t.getDayOfMonth());
			b.append(o.category == 3 ? '3' : '0').append(o.category == 3 || o.priceType == 3 ? '2' : '0').append(date).append('1');
			b.append(padBig5(NAMES.containsKey(o.code) ? NAMES.get(o.code) : o.code, 7)).append(pad("", 5)).append(pad(o.code, 6));
			b.append(pad(String.format("%05d", o.no), 8)).append(o.side == 0 ? 'B' : 'S').append(o.category == 3 ? '0' : (char) ('0' + o.category));
			b.append("09105".charAt(Math.min(o.priceType, 4))).append(String.format("%04d.%02d", o.price / 100, o.price % 100));
			b.append(String.format("%04d%04d%04d", o.quantity, o.dealt, o.cancelled)).append(date);
			b.append(String.format("%02d%02d%02d", t.getHour(), t.getMinute(), t.getSecond())).append(pad("", 14));
			b.append(o.open() > 0 ? '1' : '2').append(o.state == 2 ? "E0002" : "00000").append(' ');
		}
		return b.toString();
	}

	/**
	 * Books et10101's stock order (200, with the orders above) from its body as StockOrderRequest lays it out: "00000000",
	 * the code (6), B/S, the category ('0' cash, '3' margin, '4' short), the price type ('0' limit, '9' limit up, '1'
	 * limit down, '5' flat: Order.priceType 0-3), the price (0000.00; blank but for a limit, which takes the market's), the
	 * quantity in lots (4), the device id (15), 10 blanks and "001001". A body too short or a quantity of 0 fails.
	 */
	Order webStockOrder(String body, String account, String branch) {
		String code = body.length() >= 14 ? body.substring(8, 14).trim() : "";
		int side = body.length() > 14 && body.charAt(14) == 'S' ? 1 : 0;
		int category = body.length() > 15 ? Math.max(0, "034".indexOf(body.charAt(15))) : 0;
		int priceType = body.length() > 16 ? Math.max(0, "0915".indexOf(body.charAt(16))) : 0;
		int price = 0, quantity = 0;
		try {
			price = priceType == 0 ? (int) Math.round(Double.parseDouble(body.substring(17, 24)) * 100)
					: market.containsKey(code) ? market.get(code) : 0;
			quantity = Integer.parseInt(body.substring(24, 28).trim());
		} catch (RuntimeException e) {
			// a body too short or not a number: the order fails
		}
		Order order = new Order(orders.size() + 1, 200, code, side, price, quantity);
		order.category = category;
		order.priceType = priceType;
		order.account = account;
		order.branch = branch;
		if (quantity <= 0) {
			order.state = 2;
		}
		orders.add(order);
		deal();
		return order;
	}

	/**
	 * et10202's payload, as OrderInfoHandler reads it: the count (3 digits), then per dealt stock order of the account and branch its
	 * trade type ('0', listed market), the Big5 name (7), the code (6), the order number (8), the sale type ('1' regular,
	 * '3' odd lot, '2' after-hours fixed price), B/S, the category (0 cash, 1 margin, 2 short; 0 for an odd lot), the
	 * price (0000.00), the quantities ordered and dealt (12 digits each, in the order's unit), the time it dealt (hhmmss)
	 * and a blank.
	 */
	String stockDealRecords(String account, String branch) {
		List<Order> dealt = new ArrayList<Order>();
		for (Order o : stockOrderList(account, branch)) {
			if (o.dealt > 0) {
				dealt.add(o);
			}
		}
		StringBuilder b = new StringBuilder(String.format("%03d", dealt.size()));
		for (Order o : dealt) {
			b.append('0').append(padBig5(NAMES.containsKey(o.code) ? NAMES.get(o.code) : o.code, 7)).append(pad(o.code, 6));
			b.append(pad(String.format("%05d", o.no), 8)).append(o.category == 3 ? '3' : o.priceType == 3 ? '2' : '1');
			b.append(o.side == 0 ? 'B' : 'S').append(o.category == 3 ? '0' : (char) ('0' + o.category));
			b.append(String.format("%04d.%02d%012d%012d", o.price / 100, o.price % 100, o.quantity, o.dealt));
			b.append(String.format("%02d%02d%02d ", o.dealtAt.getHour(), o.dealtAt.getMinute(), o.dealtAt.getSecond()));
		}
		return b.toString();
	}

	static String pad(String s, int width) {
		StringBuilder b = new StringBuilder(s.length() > width ? s.substring(0, width) : s);
		while (b.length() < width) {
			b.append(' ');
		}
		return b.toString();
	}

	/** s cut or space-padded to exactly width bytes of Big5. */
	static String padBig5(String s, int width) {
		StringBuilder b = new StringBuilder();
		int bytes = 0;
		for (char c : s.toCharArray()) {
			int n = String.valueOf(c).getBytes(BIG5).length;
			if (bytes + n > width) {
				break;
			}
			b.append(c);
			bytes += n;
		}
		return b.append(pad("", width - bytes)).toString();
	}

	/** KeyGenerator.xorKey: login id (10 bytes) with device id (15 bytes) and '@'. */
	static byte[] deriveKey(byte[] hello) {
		byte[] key = new byte[16];
		for (int k = 0; k < 16; k++) {
			int id = hello[1 + k % 10] & 0xff;
			int x = k < 15 ? hello[11 + k] & 0xff : '@';
			key[k] = (byte) (k < 10 ? id | x : id ^ x);
			key[k] = (byte) (key[k] << k % 4);
		}
		return key;
	}

	/** One reply frame on channel 3 with no more frames following. */
	static byte[] frame(byte[] payload, byte[] key) {
		int padded = (payload.length + 15) / 16 * 16;
		byte[] body = new byte[padded + 16];
		System.arraycopy(payload, 0, body, 0, payload.length);
		System.arraycopy(md5(java.util.Arrays.copyOf(body, padded)), 0, body, padded, 16);
		aes(Cipher.ENCRYPT_MODE, body, key);
		byte[] frame = new byte[body.length + 4];
		frame[0] = 0x1B;
		frame[1] = (byte) (1 << 4 | 2);
		frame[2] = 3;
		frame[3] = (byte) (body.length / 16);
		System.arraycopy(body, 0, frame, 4, body.length);
		return frame;
	}

	static void aes(int mode, byte[] data, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(key, "AES"));
			byte[] result = cipher.doFinal(data);
			System.arraycopy(result, 0, data, 0, data.length);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] md5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The reply payload for one request on a connection opened with the handshake hello, or null to drop the connection. */
	synchronized byte[] answer(byte[] payload, byte[] hello) {
		Bits r = new Bits(payload);
		int code = r.read(8);
		r.read(8);
		switch (code) {
		case 5:
			return brokerSetup();
		case 81:
			return socketLogin(r);
		case 130:
			return brokerList();
		case 0x8C:
			return accountCheck(r);
		case 132:
			return multiLogin(r, hello);
		case 160:
			return stockOrders();
		case 161:
			return stockDeals();
		case 162:
			return positions();
		case 200:
			return newOrder(r, hello);
		case 210: return foreignOrder(r, hello);
		case 201:
		case 202:
			return reduceStockOrder(code, r);
		case 220:
			return futuresOrder(r, hello);
		case 42:
			return megaFuturesOrder(r);
		case 35:
			return megaFuturesOrderList(r);
		case 43:
		case 44:
			return megaFuturesReduce(code, r);
		case 36:
			return megaFuturesDeals(r);
		case 37:
			return megaFuturesPositions(r);
		case 0x7A:
			return marginBalances(r);
		case 221:
		case 222:
			return reduceFuturesOrder(code, r);
		case 0xF0:
			return fundsDetail(r);
		case 0xF2:
			return withdrawalList(r);
		case 0xF3:
			return withdrawalApply(r);
		case 0xA3:
			return offerings();
		case 69:
			return holdingsQuery(r);
		case 70:
		case 73:
			return classicStockOrder(code, r);
		case 67:
			return classicOrderList(r);
		case 104:
			return classicDeals(r);
		case 71:
		case 74:
		case 72:
		case 75:
			return classicReduce(code, r);
		case 230:
			return optionOrder(r, hello);
		case 231:
		case 232:
			return reduceOptionOrder(code, r);
		case 190:
			return optionOrderList();
		case 191:
			return optionDeals(r);
		case 180:
			return futuresOrderList();
		case 182:
			return futuresPositions(r);
		case 192:
			return optionPositions(r);
		case 150:
			return certificate(payload);
		case 151:
			return certificateAck(payload);
		default:
			return null;
		}
	}

	byte[] brokerList() {
		Bits w = new Bits();
		w.write(8, 130).write(8, 1).write(8, brokers.size());
		for (Broker b : brokers.values()) {
			w.write(8, b.id).prefixed(b.name.getBytes(BIG5)).write(8, b.type).write(8, b.state).write(8, b.ability)
					.prefixed(new byte[0]);
		}
		return w.bytes();
	}

	/** 5 (SecureConnection2 brokers, SetupCallback): ordering enabled, no branch/product/error tables. */
	byte[] brokerSetup() {
		Bits w = new Bits();
		w.write(8, 5).write(8, 1).write(2, 0).write(2, 1).write(2, 0).write(28, 0);
		w.write(32, 0).write(32, 0).write(24, 0).write(4, 0);
		return w.bytes();
	}

	/**
	 * 81 (LoginRequest): device id (15), login id (10), password, branch, product; answers the
	 * user's accounts (kind 1 stock, 2 futures, 4 foreign: branch code 5, branch name 20 Big5, number 7) or
	 * the refusal text.
	 */
	byte[] socketLogin(Bits r) {
		r.fixed(15);
		String cpId = r.fixed(10);
		String password = r.prefixedString(UTF8);
		User user = users.get(cpId);
		boolean ok = user != null && user.password.equals(password);
		Bits w = new Bits();
		w.write(8, 81).write(8, 1).write(8, ok ? 1 : 0);
		if (!ok) {
			return w.prefixed("帳號或密碼錯誤".getBytes(BIG5)).bytes();
		}
		w.write(8, user.accounts.size());
		for (OrderAccount a : user.accounts) {
			w.write(8, a.type.equals("S") ? 1 : a.type.equals("D") ? 4 : 2).fixedString(a.branchCode, 5);
			w.raw(java.util.Arrays.copyOf(a.branchName.getBytes(BIG5), 20)).fixedString(a.number, 7);
		}
		return w.bytes();
	}

	/** 0x8C: the accounts of a login id, if its password matches. */
	byte[] accountCheck(Bits r) {
		r.read(32);
		String cpId = r.fixed(10);
		String password = r.prefixedString(UTF8);
		User user = users.get(cpId);
		boolean ok = user != null && user.password.equals(password);
		Bits w = new Bits();
		w.write(8, 0x8C).write(8, 1).fixedString(cpId, 10)
				.prefixed((ok ? "驗證成功" : "帳號或密碼錯誤").getBytes(BIG5)).write(8, ok ? 1 : 0);
		if (ok) {
			w.write(8, user.accounts.size());
			for (OrderAccount a : user.accounts) {
				w.fixedString(a.type, 1).prefixed(a.branchCode.getBytes(UTF8)).prefixed(a.branchName.getBytes(BIG5))
						.prefixed(a.number.getBytes(UTF8)).prefixed(a.sales.getBytes(UTF8)).prefixed(new byte[0]);
			}
		}
		return w.bytes();
	}

	/** The logins the multi-account login (132) logged in, as session(device id, broker id, login id). */
	final java.util.Set<String> sessions = new java.util.HashSet<String>();

	/** A login's session key: the device id its handshake sent, the broker and the login id. */
	static String session(byte[] hello, int brokerId, String cpId) {
		return new String(hello, 11, 15, UTF8) + "/" + brokerId + "/" + cpId.trim();
	}

	/** Whether the connection's device has logged in (132) the login its handshake names, to the broker the handshake names. */
	boolean loggedIn(byte[] hello) {
		return sessions.contains(session(hello, hello[26] & 0xff, new String(hello, 1, 10, UTF8)));
	}

	/** 132: logs in each listed account (a session of the device); a wrong password fails that account. */
	byte[] multiLogin(Bits r, byte[] hello) {
		r.read(32);
		int count = r.read(8);
		Bits w = new Bits();
		w.write(8, 132).write(8, 1).write(8, count);
		for (int i = 0; i < count; i++) {
			int brokerId = r.read(8);
			String cpId = r.fixed(10);
			String password = r.prefixedString(UTF8);
			r.prefixedString(UTF8);
			User user = users.get(cpId);
			boolean ok = user != null && user.password.equals(password) && brokers.containsKey(brokerId);
			w.write(8, brokerId).fixedString(cpId, 10).write(8, ok ? 1 : 0);
			if (ok) {
				sessions.add(session(hello, brokerId, cpId));
				w.prefixed(user.name.getBytes(UTF8));
			} else {
				w.prefixed("密碼錯誤".getBytes(BIG5));
			}
		}
		return w.bytes();
	}

	/**
	 * 200 (NewOrderRequest): takes a stock order and confirms it with its number; its side, trade type (the category: 3
	 * odd lot, quantities in shares), price type, price x100 and quantity follow the stock code (FixedPriceSubmitListener).
	 * Refused for a login its connection's device has not logged in (132) to the broker the handshake names.
	 */
	byte[] newOrder(Bits r, byte[] hello) {
		if (!loggedIn(hello)) {
			return refused(200, "尚未登入");
		}
		r.skip(r.read(16) * 8);
		r.prefixedString(UTF8);
		r.read(32);
		r.fixed(10);
		r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		r.skip(r.read(8) * 8);
		String code = r.prefixedString(UTF8);
		int side = r.read(8);
		int tradeType = r.read(8);
		int priceType = r.read(8);
		int price = r.read(24);
		int quantity = r.read(16);
		Order order = new Order(orders.size() + 1, 200, code, side, price, quantity);
		order.unit = tradeType == 3 ? 1 : 1000;
		order.category = tradeType;
		order.priceType = priceType;
		if (quantity <= 0) {
			order.state = 2;
		}
		orders.add(order);
		deal();
		return orderAck(200, order, true);
	}

	/**
	 * 160: the day's stock orders (StockQueryRequest, the order query page's working orders), one record per
	 * order placed (200): order number, stock code, Big5 name, side, cash account, limit price, the quantities
	 * ordered / dealt / cancelled, its flag (Order.tradeFlag) and status (OrderStatus: 3 failed, 10 dealt, 5 deleted, 8 reduced, 2 working),
	 * the date, minutes and seconds it was placed (as 180), a zero 16-bit field (read as flagB, which then takes the date) and no remark.
	 */
	byte[] stockOrders() {
		List<Order> stock = new ArrayList<Order>();
		for (Order o : orders) {
			if (o.function == 200) {
				stock.add(o);
			}
		}
		Bits w = new Bits();
		w.write(8, 160).write(8, 1).prefixed(new byte[0]).write(8, 1).write(8, stock.size());
		for (Order o : stock) {
			byte[] name = (NAMES.containsKey(o.code) ? NAMES.get(o.code) : o.code).getBytes(BIG5);
			w.prefixed(String.format("%05d", o.no).getBytes(BIG5)).prefixed(o.code.getBytes(UTF8)).prefixed(new byte[0])
					.prefixed(new byte[0]).prefixed(name);
			w.write(8, o.side).write(8, 0).write(8, 0).write(24, o.price).write(24, o.no);
			w.write(16, o.quantity).write(16, o.dealt).write(16, o.cancelled).write(8, o.tradeFlag()).write(8, o.status());
			w.write(16, packDate(o.placedAt.toLocalDate())).write(16, o.placedAt.getHour() * 60 + o.placedAt.getMinute())
					.write(8, o.placedAt.getSecond()).write(16, 0).write(8, 0).prefixed(new byte[0]);
		}
		return w.bytes();
	}

	/**
	 * 161: the day's stock deals (ConditionListRequest, the order query page's deals), one per order dealt:
	 * code, Big5 name, side, price (x100) and the quantity dealt; no time or quote fields.
	 */
	byte[] stockDeals() {
		List<Order> dealt = new ArrayList<Order>();
		for (Order o : orders) {
			if (o.function == 200 && o.dealt > 0) {
				dealt.add(o);
			}
		}
		Bits w = new Bits();
		w.write(8, 161).write(8, 1).prefixed(new byte[0]).write(8, 1).write(8, dealt.size());
		for (Order o : dealt) {
			String name = NAMES.containsKey(o.code) ? NAMES.get(o.code) : o.code;
			w.prefixed(o.code.getBytes(BIG5)).prefixed(name.getBytes(BIG5)).prefixed((o.side == 0 ? "買進" : "賣出").getBytes(BIG5));
			w.write(24, o.price).write(8, 0).write(24, o.dealt);
			for (String field : new String[] { "", "", "", "", "0", "0", "0", "", "0", "", "" }) {
				w.prefixed(field.getBytes(UTF8));
			}
			w.write(16, 0).write(16, 0).write(8, 0).prefixed(new byte[0]);
		}
		return w.bytes();
	}

	/**
	 * 162: the stock positions (PositionRequest3): per code the symbol, the Big5 name, three groups
	 * (cash, margin, short) of three flagged 24-bit values and a trailing byte. Only cash is held:
	 * its first two values are the shares held now and at the start of the day.
	 */
	byte[] positions() {
		Map<String, Integer> now = heldNow();
		Bits w = new Bits();
		w.write(8, 162).write(8, 1).prefixed(new byte[0]).write(8, 1).write(8, now.size());
		for (Map.Entry<String, Integer> e : now.entrySet()) {
			Integer start = holdings.get(e.getKey());
			w.prefixed(e.getKey().getBytes(UTF8)).prefixed(e.getKey().getBytes(BIG5));
			w.write(8, 1).write(24, e.getValue() & 0xffffff).write(8, 1).write(24, start == null ? 0 : start).write(8, 0);
			for (int k = 0; k < 6; k++) {
				w.write(8, 0);
			}
			w.write(8, 0);
		}
		return w.bytes();
	}

	/** A futures position: commodity, contract (year - 2000, month), side (0 long, 1 short), lots, average price x1000. */
	static class FuturesPosition {
		final String commodity; final int year; final int month; final int side; int lots; long cost;
		FuturesPosition(String commodity, int year, int month, int side, int lots, int price) {
			this.commodity = commodity; this.year = year; this.month = month; this.side = side; this.lots = lots; this.cost = (long) price * lots;
		}
	}

	/** The futures account's positions at the start of the day (one long TXF lot of the near contract at 17100: this month's, the
	 *  next month's once this month's third Wednesday, its end, has passed, as the quote stand-in lists it; of this year, as the app books it). */
	final List<FuturesPosition> futuresHoldings = new ArrayList<FuturesPosition>();
	{
		java.time.LocalDate now = java.time.LocalDate.now();
		java.time.LocalDate end = now.with(java.time.temporal.TemporalAdjusters.dayOfWeekInMonth(3, java.time.DayOfWeek.WEDNESDAY));
		futuresHoldings.add(new FuturesPosition("TXF", now.getYear() - 2000, (now.isAfter(end) ? now.plusMonths(1) : now).getMonthValue(), 0, 1, 17100000));
	}
	static final Map<String, String> FUTURES_NAMES = new LinkedHashMap<String, String>();
	static final int FUTURES_POINT_VALUE = 200; // TWD per index point of TXF
	static {
		FUTURES_NAMES.put("TXF", "台指");
	}

	/** The futures account's positions now: the start ones with the dealt futures orders (220) of the same contract and side added. */
	List<FuturesPosition> futuresHeld() {
		List<FuturesPosition> now = new ArrayList<FuturesPosition>();
		for (FuturesPosition h : futuresHoldings) {
			now.add(new FuturesPosition(h.commodity, h.year, h.month, h.side, h.lots, (int) (h.cost / h.lots)));
		}
		for (Order o : orders) {
			if (o.function != 220 || o.dealt == 0) {
				continue;
			}
			FuturesPosition held = null;
			for (FuturesPosition p : now) {
				held = p.commodity.equals(o.code) && p.year == o.year && p.month == o.month && p.side == o.side ? p : held;
			}
			if (held == null) {
				now.add(new FuturesPosition(o.code, o.year, o.month, o.side, o.dealt, o.price));
			} else {
				held.lots += o.dealt;
				held.cost += (long) o.price * o.dealt;
			}
		}
		return now;
	}

	/**
	 * 182 (OptionInventoryQueryCommand, the inventory's futures type): the positions, the start ones with the dealt futures
	 * orders (220) of the same contract and side added: commodity, Big5 name, year, month, side, no strike, type 0, no
	 * limits, the extra block with the names and the current price (x1000, the market), lots, market 0, the open profit or
	 * loss (TWD) as the remark, the average price (x1000) and the contract's full code. The request: [order header of kind
	 * 30][0 8][0 8]; a header naming a login (the classic screens) must name its futures account, else the refusal (result
	 * 0, Big5 text), as 192.
	 */
	byte[] futuresPositions(Bits r) {
		int mark = r.position;
		boolean named = r.fixed(10).trim().length() > 0;
		r.position = mark;
		String[] login = classicAccount(r, "F");
		r.read(8);
		r.read(8);
		Bits w = new Bits();
		w.write(8, 182).write(8, 1).prefixed(new byte[0]);
		if (named && login == null) {
			return w.write(8, 0).prefixed("查無帳號".getBytes(BIG5)).bytes();
		}
		List<FuturesPosition> now = futuresHeld();
		w.write(8, 1).write(8, now.size());
		for (FuturesPosition p : now) {
			String name = FUTURES_NAMES.containsKey(p.commodity) ? FUTURES_NAMES.get(p.commodity) : p.commodity;
			int price = market.containsKey(p.commodity) ? market.get(p.commodity) : 0;
			int average = (int) (p.cost / p.lots);
			long profit = (long) (price - average) * p.lots * FUTURES_POINT_VALUE / 1000 * (p.side == 0 ? 1 : -1);
			w.prefixed(p.commodity.getBytes(BIG5)).prefixed(name.getBytes(BIG5)).write(8, p.year).write(8, p.month).write(8, p.side);
			w.write(8, 0).write(8, 0).write(8, 0).write(8, 0);
			w.write(8, 1).prefixed(name.getBytes(BIG5)).prefixed(p.commodity.getBytes(BIG5)).write(8, 0).write(8, 0).write(8, p.side);
			w.write(8, 0).write(8, 0).write(8, 0).write(8, 1).write(32, price);
			w.write(16, p.lots).write(16, 0).write(8, 0).prefixed(String.valueOf(profit).getBytes(UTF8)).write(32, average);
			w.prefixed(String.format("%s%04d%02d", p.commodity, 2000 + p.year, p.month).getBytes(UTF8));
		}
		return w.bytes();
	}

	static final int OPTION_POINT_VALUE = 50; // TWD per premium point of TXO

	/**
	 * 192 (OptionInventoryQuery, the inventory's options type): [order header of kind 31][account name][signature (8-bit
	 * length)]; a header naming a login (the classic screens) must name its futures account, else the refusal. The
	 * positions: the dealt option orders (230) of the same legs and side added up; per position its leg (ContractInfo:
	 * commodity id, Big5 name, year, month, side, strike flagged, call/put, the strike (x1000) and the average premium
	 * (x1000) flagged, as the inventory's strike and average columns show them), the leg flag and a two-leg position's
	 * second leg laid out as the first (no average of its own), the lots long or short, market 0, the contract's code, the
	 * market premium (x1000, a two-leg position's net as deal() takes it) and the open profit or loss (TWD).
	 */
	byte[] optionPositions(Bits r) {
		int mark = r.position;
		boolean named = r.fixed(10).trim().length() > 0;
		r.position = mark;
		String[] login = classicAccount(r, "F");
		r.prefixedString(UTF8);
		r.skip(r.read(8) * 8);
		Bits w = new Bits();
		w.write(8, 192).write(8, 1).prefixed(new byte[0]);
		if (named && login == null) {
			return w.write(8, 0).prefixed("查無帳號".getBytes(BIG5)).bytes();
		}
		Map<Order, Long> now = new LinkedHashMap<Order, Long>(); // each position (the lots as dealt) and its cost (x1000)
		for (Order o : orders) {
			if (o.function != 230 || o.dealt == 0) {
				continue;
			}
			Order held = null;
			for (Order p : now.keySet()) {
				held = sameLeg(p, o) && (p.second == null ? o.second == null : o.second != null && sameLeg(p.second, o.second)) ? p : held;
			}
			if (held == null) {
				held = new Order(0, 230, o.code, o.side, 0, 0);
				held.name = o.name;
				held.year = o.year;
				held.month = o.month;
				held.strike = o.strike;
				held.callPut = o.callPut;
				held.second = o.second;
				now.put(held, 0L);
			}
			held.dealt += o.dealt;
			now.put(held, now.get(held) + (long) o.price * o.dealt);
		}
		w.write(8, 1).write(8, now.size());
		for (Order p : now.keySet()) {
			Integer market = optionMarket(p);
			int price = market == null ? 0 : market;
			int average = (int) (now.get(p) / p.dealt);
			long profit = (long) (price - average) * p.dealt * OPTION_POINT_VALUE / 1000 * (p.side == 0 ? 1 : -1);
			w.prefixed(p.code.getBytes(BIG5)).prefixed(p.name.getBytes(BIG5)).write(8, p.year).write(8, p.month).write(8, p.side);
			w.write(8, 1).write(32, p.strike).write(8, p.callPut).write(8, 1).write(32, p.strike).write(8, 1).write(32, average);
			w.write(8, p.second == null ? 0 : 1);
			if (p.second != null) {
				w.prefixed(p.second.code.getBytes(BIG5)).prefixed(p.second.name.getBytes(BIG5)).write(8, p.second.year).write(8, p.second.month);
				w.write(8, p.second.side).write(8, 1).write(32, p.second.strike).write(8, p.second.callPut).write(8, 1).write(32, p.second.strike).write(8, 0);
			}
			w.write(16, p.side == 0 ? p.dealt : 0).write(16, p.side == 0 ? 0 : p.dealt).write(8, 0);
			w.prefixed(String.format("%s%04d%02d%d%s", p.code, 2000 + p.year, p.month, p.strike / 1000, p.callPut == 0 ? "C" : "P").getBytes(UTF8));
			w.write(32, price).prefixed(String.valueOf(profit).getBytes(UTF8));
		}
		return w.bytes();
	}

	/** Whether two option legs are the same contract (commodity, year, month, strike, call/put) on the same side. */
	static boolean sameLeg(Order a, Order b) {
		return a.code.equals(b.code) && a.year == b.year && a.month == b.month && a.strike == b.strike && a.callPut == b.callPut && a.side == b.side;
	}

	/** Cash in the futures accounts at the start of the day (TWD), by account number. */
	final Map<String, Integer> futuresCash = new LinkedHashMap<String, Integer>();

	/** One holding of a foreign (sub-brokerage) account: exchange HK or US, symbol, name, shares, average cost. */
	static class ForeignHolding {
		final String exchange; final String symbol; final String name; final int shares; final int cost;
		ForeignHolding(String exchange, String symbol, String name, int shares, int cost) {
			this.exchange = exchange; this.symbol = symbol; this.name = name; this.shares = shares; this.cost = cost;
		}
	}

	/** Holdings of the foreign accounts, by account number. */
	final Map<String, List<ForeignHolding>> foreignHoldings = new LinkedHashMap<String, List<ForeignHolding>>();

	/**
	 * ORDER1042.aspx (PortfolioQueryTask): the foreign account's holdings as XML rows; p0 ends with the account
	 * number (an optional market code may precede it), p1 is its user's password.
	 */
	synchronized byte[] foreignHoldingsPage(String p0, String p1) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Result>");
		String account = null;
		for (User u : users.values()) {
			for (OrderAccount a : u.accounts) {
				if (a.type.equals("D") && p0.endsWith(a.number) && u.password.equals(p1)) {
					account = a.number;
				}
			}
		}
		if (account == null) {
			xml.append("<Error Code=\"E1042\" Msg=\"帳號或密碼錯誤\"/>");
		} else {
			for (ForeignHolding h : foreignHoldings.get(account)) {
				// QtyInfo1..4: order buy, order sell (the open orders of today), deal buy, deal sell today (none dealt); 5 margin
				int[] ordered = new int[2];
				for (ForeignOrder o : foreignOrders.get(account)) {
					ordered[o.side == 'B' ? 0 : 1] += o.symbol.equals(h.symbol) ? o.shares - o.cancelled : 0;
				}
				xml.append("<Row StockID=\"").append(h.symbol).append("\" StockName=\"").append(h.name)
						.append("\" Exch=\"").append(h.exchange).append("\" Qcurrent=\"").append(h.shares)
						.append("\" Cost=\"").append(h.cost)
						.append("\" QtyInfo1=\"").append(ordered[0]).append("\" QtyInfo2=\"").append(ordered[1])
						.append("\" QtyInfo3=\"0\" QtyInfo4=\"0\" QtyInfo5=\"0\"/>");
			}
		}
		return xml.append("</Result>").toString().getBytes(UTF8);
	}
	/** An open order of a foreign account placed today: order id, exchange, symbol, name, side B/S, shares, price in thousandths, time HHmmss. */
	static class ForeignOrder {
		final String id; final String exchange; final String symbol; final String name; final char side; final int shares; final int price; final int time;
		int cancelled; // shares deleted (TSHK0040) or taken off (TSHK0030)
		ForeignOrder(String id, String exchange, String symbol, String name, char side, int shares, int price, int time) {
			this.id = id; this.exchange = exchange; this.symbol = symbol; this.name = name; this.side = side; this.shares = shares;
			this.price = price; this.time = time;
		}
	}

	/** Today's open orders of the foreign accounts, by account number (none dealt: TSHK1030 lists no deals). */
	final Map<String, List<ForeignOrder>> foreignOrders = new LinkedHashMap<String, List<ForeignOrder>>();

	/**
	 * ORDER1010.aspx (TodayOrderListTask), ORDER1013.aspx (OrderStatusQueryTask) and TSHK1012.aspx (OrderListTask), the
	 * foreign query's orders: today's orders of the foreign account whose number p0 ends with, as XML rows - ORDER1010/1013
	 * with OID, OrderNO, CreateTime (HHmmss), TDate (ROC yyyyMMdd), TT (market 0 HK, 2 US), BS, StockID, StockName, Qoriginal,
	 * Qcurrent (open), Qmatched, Price, State (0 open, 4 deleted), StateMsg, CanCancel/CanModify (while open);
	 * TSHK1012 with OID, CreateTime (yyyyMMdd HHmmss), TDate, BS, StockID, StockName, Qoriginal, Qbefore, Qafter, Qmatched,
	 * Price, State, StateMsg. The page shows the TSHK1012 rows, and a row picked there is the 1010/1013 row at its place,
	 * so all three list the same orders. An unknown account gets <Error Code Msg>.
	 */
	synchronized byte[] foreignOrdersPage(String p0, boolean tshk) {
		String account = null;
		for (User u : users.values()) {
			for (OrderAccount a : u.accounts) {
				if (a.type.equals("D") && p0.endsWith(a.number)) {
					account = a.number;
				}
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Result>");
		if (account == null) {
			xml.append("<Error Code=\"E1010\" Msg=\"查無帳號\"/>");
		} else {
			java.time.LocalDate today = java.time.LocalDate.now();
			String day = today.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
			String rocDay = String.format("%04d%02d%02d", today.getYear() - 1911, today.getMonthValue(), today.getDayOfMonth());
			for (ForeignOrder o : foreignOrders.get(account)) {
				int left = o.shares - o.cancelled;
				String time = String.format("%06d", o.time);
				xml.append("<Row OID=\"").append(o.id).append("\" AID=\"").append(account)
						.append("\" CreateTime=\"").append(tshk ? day + " " + time : time).append("\" TDate=\"").append(tshk ? day : rocDay)
						.append("\" TT=\"").append(o.exchange.equals("US") ? 2 : 0).append("\" BS=\"").append(o.side).append("\" StockID=\"").append(o.symbol)
						.append("\" StockName=\"").append(o.name).append("\" Exch=\"").append(o.exchange)
						.append("\" Qoriginal=\"").append(o.shares).append("\" Qmatched=\"0\" Price=\"")
						.append(o.price / 1000).append('.').append(String.format("%03d", o.price % 1000))
						.append("\" State=\"").append(left == 0 ? 4 : 0).append("\" StateMsg=\"").append(left == 0 ? "已刪單" : "委託成功").append("\"");
				xml.append(tshk ? " Qbefore=\"" + o.shares + "\" Qafter=\"" + left + "\"/>"
						: " OrderNO=\"" + o.id + "\" Qcurrent=\"" + left + "\" CanCancel=\"" + (left > 0 ? "Y" : "N") + "\" CanModify=\"" + (left > 0 ? "Y" : "N") + "\"/>");
			}
		}
		return xml.append("</Result>").toString().getBytes(UTF8);
	}

	/** The foreign account (D) whose number p0 ends with, of the user with this password and login id; null if none. */
	String foreignAccount(String p0, String password, String cpId) {
		String account = null;
		for (User u : users.values()) {
			for (OrderAccount a : u.accounts) {
				if (a.type.equals("D") && p0.endsWith(a.number) && u.password.equals(password) && u.cpId.equals(cpId)) {
					account = a.number;
				}
			}
		}
		return account;
	}

	/**
	 * Books an open order into the foreign account's orders (TSHK0020 and 210), numbered after every foreign order so far
	 * and named as the account holds the symbol on that market, else by its symbol.
	 */
	ForeignOrder bookForeignOrder(String account, String market, String symbol, char side, int shares, int price, int time) {
		int count = 0;
		for (List<ForeignOrder> list : foreignOrders.values()) {
			count += list.size();
		}
		String name = symbol;
		for (ForeignHolding h : foreignHoldings.get(account)) {
			name = h.symbol.equals(symbol) && h.exchange.equals(market) ? h.name : name;
		}
		ForeignOrder order = new ForeignOrder(String.format("F%06d", count + 1), market, symbol, name, side, shares, price, time);
		foreignOrders.get(account).add(order);
		return order;
	}

	/**
	 * TSHK0020.aspx (OrderSubmitTask, the foreign order entry's new order): p0 ends with the foreign account, p1 its user's
	 * password, p12 the login id (whose certificate must have been issued), p3 market 0 HK / 2 US as p14 names it, p5 side
	 * B/S, p6 symbol, p7 shares, p9 price, p15 (US) all-or-none Y/N. The order is booked open with the account's orders
	 * (named as the account holds the symbol, else by its symbol) and answered as a <Row OID OrderNO CreateTime TDate
	 * OrderMessage>; a field out of place gets <Error Code Msg>.
	 */
	synchronized byte[] foreignOrder(String query) throws IOException {
		String p0 = param(query, "p0"), market = param(query, "p14"), side = param(query, "p5"), symbol = param(query, "p6").trim();
		String account = foreignAccount(p0, param(query, "p1"), param(query, "p12"));
		int shares = 0, price = 0;
		try {
			shares = Integer.parseInt(param(query, "p7"));
			price = (int) Math.round(Double.parseDouble(param(query, "p9")) * 1000);
		} catch (NumberFormatException e) {
			// a quantity or price that is no number is refused below
		}
		String aon = param(query, "p15");
		String error = account == null ? "帳號或密碼錯誤" : !certificates.containsKey(param(query, "p12")) ? "憑證未下載"
				: !(market.equals("HK") && param(query, "p3").equals("0") && aon.isEmpty()
						|| market.equals("US") && param(query, "p3").equals("2") && (aon.equals("Y") || aon.equals("N"))) ? "市場別錯誤"
				: !side.equals("B") && !side.equals("S") || symbol.isEmpty() || shares <= 0 || price <= 0 ? "輸入錯誤" : null;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Result>");
		if (error != null) {
			return xml.append("<Error Code=\"E0020\" Msg=\"").append(error).append("\"/></Result>").toString().getBytes(UTF8);
		}
		java.time.LocalDateTime now = java.time.LocalDateTime.now();
		int time = now.getHour() * 10000 + now.getMinute() * 100 + now.getSecond();
		ForeignOrder o = bookForeignOrder(account, market, symbol, side.charAt(0), shares, price, time);
		String day = now.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
		return xml.append("<Row OID=\"").append(o.id).append("\" OrderNO=\"").append(o.id).append("\" CreateTime=\"").append(day)
				.append(' ').append(String.format("%06d", time)).append("\" TDate=\"").append(day)
				.append("\" OrderMessage=\"委託成功\"/></Result>").toString().getBytes(UTF8);
	}

	/**
	 * TSHK0040.aspx (OrderRequest, the foreign query's delete): p0 ends with the foreign account, p1 its user's password,
	 * p10 the login id (its certificate issued), p5 the order number, p6 its symbol, p7 its side, p3 / p11 its market
	 * (0 HK, 2 US). The order's open shares are deleted and answered as a <Row OrderNO OrderMessage>; an order not found
	 * as sent, or with nothing open, gets <Error Code Msg>.
	 */
	synchronized byte[] deleteForeignOrder(String query) throws IOException {
		String p0 = param(query, "p0"), market = param(query, "p11");
		String account = foreignAccount(p0, param(query, "p1"), param(query, "p10"));
		ForeignOrder order = null;
		for (ForeignOrder o : account == null ? new ArrayList<ForeignOrder>() : foreignOrders.get(account)) {
			order = o.id.equals(param(query, "p5")) && o.symbol.equals(param(query, "p6")) && String.valueOf(o.side).equals(param(query, "p7"))
					&& o.exchange.equals(market) && param(query, "p3").equals(market.equals("US") ? "2" : "0") ? o : order;
		}
		String error = account == null ? "帳號或密碼錯誤" : !certificates.containsKey(param(query, "p10")) ? "憑證未下載"
				: order == null ? "查無委託" : order.cancelled == order.shares ? "委託已刪除" : null;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Result>");
		if (error != null) {
			return xml.append("<Error Code=\"E0040\" Msg=\"").append(error).append("\"/></Result>").toString().getBytes(UTF8);
		}
		order.cancelled = order.shares;
		return xml.append("<Row OID=\"").append(order.id).append("\" OrderNO=\"").append(order.id)
				.append("\" OrderMessage=\"刪單成功\"/></Result>").toString().getBytes(UTF8);
	}

	/**
	 * 210 (OrderSubmitCommand, the order screen's foreign order): certificate (16-bit length), timestamp (epoch seconds),
	 * local IP, login id (10), the user's password, account number, branch name, memo, account name (prefixed, one byte a
	 * char as BitWriter writes them), signature (8-bit length), symbol, order type 0, side, price type 2, price x100 (32),
	 * shares (24), market HK/US (2), currency TWD (3). A foreign account (D) of the login with its password and branch,
	 * a known market and a positive price and shares book an open order into foreignOrders, timed by the
	 * timestamp; the reply: 210, 1, "", status 1 and the order id, symbol, market, side, the price fields the app reads
	 * and drops (0, 0, 2 decimals, 0) and "委託成功", else status 0 and the refusal ("尚未登入" for a login the
	 * connection's device has not logged in, as 200).
	 */
	synchronized byte[] foreignOrder(Bits r, byte[] hello) {
		r.skip(r.read(16) * 8);
		long timestamp = Long.parseLong(r.prefixedString(UTF8).trim());
		r.read(32);
		String cpId = r.fixed(10).trim();
		String password = r.prefixedString(java.nio.charset.StandardCharsets.ISO_8859_1);
		String number = r.prefixedString(UTF8);
		String branch = r.prefixedString(java.nio.charset.StandardCharsets.ISO_8859_1);
		r.prefixedString(UTF8); // the memo: the stand-in keeps no memo with an order
		r.prefixedString(UTF8); // the account's name: the user's own label (AccountRenameDialogListener), nothing to check
		r.skip(r.read(8) * 8);
		String symbol = r.prefixedString(UTF8);
		int orderType = r.read(8), side = r.read(8), priceType = r.read(8), price = r.read(32), shares = r.read(24);
		String exchange = r.fixed(2), currency = r.fixed(3);
		User user = users.get(cpId);
		OrderAccount account = null;
		for (OrderAccount a : user == null || !user.password.equals(password) ? new ArrayList<OrderAccount>() : user.accounts) {
			StringBuilder written = new StringBuilder(); // the branch name as BitWriter writes it, a char's low byte each
			for (char c : a.branchName.toCharArray()) {
				written.append((char) (c & 0xff));
			}
			account = a.type.equals("D") && a.number.equals(number) && written.toString().equals(branch) ? a : account;
		}
		String refusal = !loggedIn(hello) ? "尚未登入" : user == null || !user.password.equals(password) ? "帳號或密碼錯誤" : account == null ? "查無複委託帳號"
				: !(exchange.equals("HK") || exchange.equals("US")) || !currency.equals("TWD") || orderType != 0 || priceType != 2
						|| side > 1 ? "委託條件錯誤" : price <= 0 || shares <= 0 ? "價格或股數錯誤" : null;
		Bits w = new Bits();
		w.write(8, 210).write(8, 1).prefixed(new byte[0]);
		if (refusal != null) {
			return w.write(8, 0).prefixed(refusal.getBytes(UTF8)).bytes();
		}
		java.time.LocalTime at = java.time.Instant.ofEpochSecond(timestamp).atZone(java.time.ZoneId.systemDefault()).toLocalTime();
		ForeignOrder order = bookForeignOrder(number, exchange, symbol, side == 0 ? 'B' : 'S', shares, price * 10,
				at.getHour() * 10000 + at.getMinute() * 100 + at.getSecond());
		return w.write(8, 1).prefixed(order.id.getBytes(UTF8)).prefixed(symbol.getBytes(UTF8)).prefixed(exchange.getBytes(UTF8))
				.write(8, side).write(16, 0).write(16, 0).write(8, 2).write(16, 0).prefixed("委託成功".getBytes(UTF8)).bytes();
	}

	/**
	 * TSHK0030.aspx (OrderSubmitRequest, the foreign query's reduce): p0 ends with the foreign account, p1 its user's password,
	 * p11 the login id (its certificate issued), p5 the order number, p7 its side, p3 / p13 its market (0 HK, 2 US), p14 its
	 * shares, p6 its open shares before and p8 after the reduce (the shares taken off are p6 - p8; p12, the price, is not
	 * checked: the page sends the order's shares there). Answered as a <Row OrderNO OrderMessage>; an order not found as
	 * sent, open shares other than p6, or nothing to take off gets <Error Code Msg>.
	 */
	synchronized byte[] reduceForeignOrder(String query) throws IOException {
		String p0 = param(query, "p0"), market = param(query, "p13");
		String account = foreignAccount(p0, param(query, "p1"), param(query, "p11"));
		ForeignOrder order = null;
		for (ForeignOrder o : account == null ? new ArrayList<ForeignOrder>() : foreignOrders.get(account)) {
			order = o.id.equals(param(query, "p5")) && String.valueOf(o.side).equals(param(query, "p7")) && o.exchange.equals(market)
					&& param(query, "p3").equals(market.equals("US") ? "2" : "0") && param(query, "p14").equals(String.valueOf(o.shares)) ? o : order;
		}
		int before = -1, after = -1;
		try {
			before = Integer.parseInt(param(query, "p6"));
			after = Integer.parseInt(param(query, "p8"));
		} catch (NumberFormatException e) {
			// refused below
		}
		String error = account == null ? "帳號或密碼錯誤" : !certificates.containsKey(param(query, "p11")) ? "憑證未下載"
				: order == null ? "查無委託" : before != order.shares - order.cancelled ? "委託數量不符"
				: after < 0 || after >= before ? "減量錯誤" : null;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Result>");
		if (error != null) {
			return xml.append("<Error Code=\"E0030\" Msg=\"").append(error).append("\"/></Result>").toString().getBytes(UTF8);
		}
		order.cancelled += before - after;
		return xml.append("<Row OID=\"").append(order.id).append("\" OrderNO=\"").append(order.id)
				.append("\" OrderMessage=\"減量成功\"/></Result>").toString().getBytes(UTF8);
	}

	/**
	 * TSHK1030.aspx (OrderListRequest, the foreign query's deals): today's deals of the foreign account whose number
	 * p0 ends with, as XML rows (OID, OrderNO, MatchTime, BS, StockID, StockName, Qmatched, Price); the stand-in
	 * has no foreign order dealt (they stay open), so a known account has none. An unknown account gets <Error Code Msg>.
	 */
	synchronized byte[] foreignDealsPage(String p0) {
		String account = null;
		for (User u : users.values()) {
			for (OrderAccount a : u.accounts) {
				if (a.type.equals("D") && p0.endsWith(a.number)) {
					account = a.number;
				}
			}
		}
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Result>" + (account == null ? "<Error Code=\"E1030\" Msg=\"查無帳號\"/>" : "")
				+ "</Result>").getBytes(UTF8);
	}

	static final int FUTURES_FEE = 50, INITIAL_MARGIN = 83000, MAINTENANCE_MARGIN = 64000;

	/**
	 * 0xF0 (DepositDetailRequest): the futures account's margin statement for a currency (type 1 TWD):
	 * 40 texts - prior balance, change, fees, tax, premium received, closed P/L, balance, open P/L,
	 * equity, pledge, initial/maintenance margin, ..., withdrawable (16), ..., maintenance rate (19),
	 * total equity (20). Each lot of the account's futures orders (220) still open, working or dealt (not failed, reduced or deleted), bears its fee and margins.
	 */
	byte[] fundsDetail(Bits r) {
		r.read(32);
		String cpId = r.fixed(10);
		String password = r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		String account = r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		int type = r.read(8);
		User user = users.get(cpId);
		Bits w = new Bits();
		w.write(8, 0xF0).write(8, 1).prefixed(account.getBytes(UTF8));
		if (user == null || !user.password.equals(password) || !futuresCash.containsKey(account)) {
			return w.write(8, 0).prefixed("查無期貨帳號".getBytes(BIG5)).bytes();
		}
		int lots = 0;
		for (Order o : orders) {
			lots += o.function == 220 && o.state != 2 && o.account.equals(account) ? o.quantity - o.cancelled : 0;
		}
		long prior = type == 1 ? futuresCash.get(account) : 0;
		long fee = type == 1 ? lots * FUTURES_FEE : 0;
		long balance = prior - fee;
		long initial = type == 1 ? lots * INITIAL_MARGIN : 0, maintenance = type == 1 ? lots * MAINTENANCE_MARGIN : 0;
		long[] v = new long[41];
		v[1] = prior; v[3] = fee; v[7] = balance; v[9] = balance; v[11] = initial; v[12] = maintenance;
		v[16] = balance - initial - withdrawn(account); v[19] = maintenance == 0 ? 0 : balance * 100 / maintenance; v[20] = balance;
		w.write(8, 1).prefixed(new byte[0]).prefixed(new byte[0]).write(8, 0).write(8, 0);
		for (int k = 1; k <= 40; k++) {
			w.prefixed(String.valueOf(v[k]).getBytes(UTF8));
		}
		return w.bytes();
	}

	/** A withdrawal applied (0xF3): futures account, serial, date (packed), amount, currency, bank code and bank account; state 0 pending. */
	static class Withdrawal {
		final String account; final String serial; final int date; final int amount; final int currency; final String bank; final String bankAccount;
		int state;
		Withdrawal(String account, String serial, int date, int amount, int currency, String bank, String bankAccount) {
			this.account = account; this.serial = serial; this.date = date; this.amount = amount; this.currency = currency;
			this.bank = bank; this.bankAccount = bankAccount;
		}
	}

	public final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
	/** The withdrawal lists asked (0xF2), each as "account type start-end" (packed dates). */
	public final List<String> withdrawalListsAsked = java.util.Collections.synchronizedList(new ArrayList<String>());

	long withdrawn(String account) {
		long sum = 0;
		for (Withdrawal w : withdrawals) {
			sum += w.account.equals(account) && w.state == 0 ? w.amount : 0;
		}
		return sum;
	}

	/**
	 * 0xF3 (FuturesDepositApplyRequest): [ca (16-bit length)][serial][ip][login id 10][password][branch][account][trade
	 * password][sales][ca password (8-bit length)][currency][bank code][bank account][amount 32]. Takes a withdrawal up to
	 * the withdrawable margin (today, pending) and answers its serial, date, time (hhmm) and second.
	 */
	byte[] withdrawalApply(Bits r) {
		r.skip(8 * r.read(16));
		r.prefixedString(UTF8);
		r.read(32);
		String cpId = r.fixed(10);
		String password = r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		String account = r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		r.skip(8 * r.read(8));
		int currency = r.read(8);
		String bank = r.prefixedString(UTF8);
		String bankAccount = r.prefixedString(UTF8);
		int amount = r.read(32);
		User user = users.get(cpId);
		Bits w = new Bits();
		w.write(8, 0xF3).write(8, 1).prefixed(account.getBytes(UTF8));
		if (user == null || !user.password.equals(password) || !futuresCash.containsKey(account)) {
			return w.write(8, 0).prefixed("查無期貨帳號".getBytes(BIG5)).bytes();
		}
		if (amount <= 0 || amount > futuresCash.get(account) - withdrawn(account)) {
			return w.write(8, 0).prefixed("出金金額超過可出金額".getBytes(BIG5)).bytes();
		}
		java.time.LocalDateTime now = java.time.LocalDateTime.now();
		Withdrawal applied = new Withdrawal(account, String.format("W%06d", withdrawals.size() + 1), packDate(now.toLocalDate()), amount,
				currency, bank, bankAccount);
		withdrawals.add(applied);
		return w.write(8, 1).prefixed(applied.serial.getBytes(UTF8)).write(16, applied.date).write(16, now.getHour() * 100 + now.getMinute())
				.write(8, now.getSecond()).prefixed(new byte[0]).bytes();
	}

	/**
	 * 0xF2 (DepositQueryRequest): [ip][login id 10][password][branch][account][trade password][state 8][start 16][end 16];
	 * answers the account's withdrawals in that state (0 pending, 1 done) dated within start..end: serial, category 1
	 * (withdrawal), bank, bank account, currency, amount, date.
	 */
	byte[] withdrawalList(Bits r) {
		r.read(32);
		String cpId = r.fixed(10);
		String password = r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		String account = r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		int state = r.read(8), start = r.read(16), end = r.read(16);
		withdrawalListsAsked.add(account + " " + state + " " + start + "-" + end);
		User user = users.get(cpId);
		Bits w = new Bits();
		w.write(8, 0xF2).write(8, 1).prefixed(account.getBytes(UTF8));
		if (user == null || !user.password.equals(password) || !futuresCash.containsKey(account)) {
			return w.write(8, 0).prefixed("查無期貨帳號".getBytes(BIG5)).bytes();
		}
		List<Withdrawal> listed = new ArrayList<Withdrawal>();
		for (Withdrawal x : withdrawals) {
			if (x.account.equals(account) && x.state == state && x.date >= start && x.date <= end) {
				listed.add(x);
			}
		}
		w.write(8, 1).write(8, listed.size());
		for (Withdrawal x : listed) {
			w.prefixed(x.serial.getBytes(UTF8)).write(8, 1).prefixed(x.bank.getBytes(BIG5)).prefixed(x.bankAccount.getBytes(UTF8))
					.write(8, x.currency).write(32, x.amount).write(16, x.date).prefixed(new byte[0]);
		}
		return w.bytes();
	}

	/** A public offering open for subscription: code, name, market (0 listed, 1 OTC), price in hundredths, lots offered. */
	static class Offering {
		final String code; final String name; final int market; final int price; final int lots;
		int state; // 0 none, 1 subscribing, 2 subscribed
		Offering(String code, String name, int market, int price, int lots) {
			this.code = code; this.name = name; this.market = market; this.price = price; this.lots = lots;
		}
	}

	final List<Offering> offerings = new ArrayList<Offering>();

	/** A date as the app packs it: day, month << 5, years since 2000 << 9. */
	static int packDate(java.time.LocalDate d) {
		return d.getDayOfMonth() | d.getMonthValue() << 5 | (d.getYear() - 2000) << 9;
	}

	/**
	 * 0xA3 (MarketInfoRequest): the offerings with their subscription window around today (opened
	 * yesterday, closing in two days), the advance payment (price x 1000 shares + 20 fee), the
	 * ballot, refund and listing dates after it.
	 */
	byte[] offerings() {
		java.time.LocalDate today = java.time.LocalDate.now();
		Bits w = new Bits();
		w.write(8, 0xA3).write(8, 1).prefixed(new byte[0]).write(8, 1).write(8, offerings.size());
		for (Offering o : offerings) {
			java.time.LocalDate end = today.plusDays(2);
			w.prefixed(o.code.getBytes(UTF8)).prefixed(o.name.getBytes(BIG5)).write(8, o.market).write(24, o.price)
					.write(24, o.price * 10 + 20).write(8, o.state).write(8, 0).write(24, o.lots);
			w.write(16, packDate(today.minusDays(1))).write(16, packDate(end)).write(16, packDate(end))
					.write(16, packDate(end.plusDays(1))).write(16, packDate(end.plusDays(3))).write(16, packDate(end.plusDays(7)));
			w.write(16, 1000).prefixed(new byte[0]);
		}
		return w.bytes();
	}

	/** Certificate passwords the users set at the broker, and the certificates issued (serial by login id). */
	final Map<String, String> certificatePins = new LinkedHashMap<String, String>();
	public final Map<String, String> certificates = new LinkedHashMap<String, String>();
	final Map<String, String> pendingCertificates = new LinkedHashMap<String, String>();

	/**
	 * 150 (CertificateHandler): [ip 4][login id 10][device id 15][branch code]. Issues a certificate
	 * for the login: its bytes, serial, validity (today for one year), subject, and the login id
	 * (space-padded to 16) encrypted under MD5 of the user's certificate password, which the app
	 * checks against the password typed.
	 */
	byte[] certificate(byte[] payload) {
		String cpId = new String(payload, 6, 10, UTF8).replace("\0", "").trim();
		String pin = certificatePins.get(cpId);
		Bits w = new Bits();
		w.write(8, 150).write(8, 1);
		if (pin == null) {
			return w.write(8, 0).prefixed("查無此憑證申請".getBytes(BIG5)).bytes();
		}
		String serial = String.format("%08X", (cpId + certificates.size()).hashCode());
		java.time.LocalDate today = java.time.LocalDate.now();
		java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.BASIC_ISO_DATE;
		byte[] cert = ("CN=" + cpId + ",SN=" + serial).getBytes(UTF8);
		byte[] check = pad(cpId, 16).getBytes(UTF8);
		aes(Cipher.ENCRYPT_MODE, check, md5(pin.getBytes(UTF8)));
		w.write(8, 1).write(16, cert.length).raw(cert).prefixed(serial.getBytes(UTF8))
				.prefixed((today.format(f) + "000000").getBytes(UTF8)).prefixed((today.plusYears(1).format(f) + "000000").getBytes(UTF8))
				.prefixed(("CN=" + cpId).getBytes(UTF8)).prefixed(check).write(8, 0);
		pendingCertificates.put(cpId, serial);
		return w.bytes();
	}

	/** 151 (CertReplyAck): the app took (1) or refused the certificate; nothing is answered. */
	byte[] certificateAck(byte[] payload) {
		String cpId = new String(payload, 6, 10, UTF8).replace("\0", "").trim();
		String serial = pendingCertificates.remove(cpId);
		int branchLength = payload[31] & 0xff;
		if (serial != null && payload[32 + branchLength] == 1) {
			certificates.put(cpId, serial);
		}
		return new byte[0];
	}

	/** Shares held now: the start holdings moved by the dealt stock orders. */
	Map<String, Integer> heldNow() {
		Map<String, Integer> now = new LinkedHashMap<String, Integer>(holdings);
		for (Order o : orders) {
			if (o.function == 200 && o.dealt > 0) {
				Integer held = now.get(o.code);
				now.put(o.code, (held == null ? 0 : held) + (o.side == 0 ? o.dealt : -o.dealt) * o.unit);
			}
		}
		return now;
	}

	/** Stock names the gateway knows (Big5 on the wire). */
	static final Map<String, String> NAMES = new LinkedHashMap<String, String>();
	static {
		NAMES.put("2330", "台積電");
	}

	/**
	 * 69 (HoldingQueryTask, SecureConnection2 brokers): [login id 10][account 20]...; answers a
	 * 72-bit head, result 0 and per code held: code (7), name length n (4 bits: (n + 2) * 2 Big5
	 * bytes), four flags (cash, odd lot, margin, short) and the flagged 24-bit share counts (the order
	 * pages divide them by the lot size). Only cash is held here: the shares now.
	 */
	byte[] holdingsQuery(Bits r) {
		String cpId = r.fixed(10);
		Bits w = new Bits();
		w.write(8, 69).write(8, 11).write(32, 0).write(24, 0);
		if (!users.containsKey(cpId)) {
			return w.write(8, 1).prefixed("查無帳號".getBytes(BIG5)).bytes();
		}
		Map<String, Integer> now = heldNow();
		w.write(8, 0).write(8, now.size());
		for (Map.Entry<String, Integer> e : now.entrySet()) {
			byte[] name = (NAMES.containsKey(e.getKey()) ? NAMES.get(e.getKey()) : e.getKey()).getBytes(BIG5);
			int n = Math.max(0, (name.length + 1) / 2 - 2);
			w.fixedString(e.getKey(), 7).write(4, n).write(1, 1).write(1, 0).write(1, 0).write(1, 0)
					.raw(java.util.Arrays.copyOf(name, (n + 2) * 2)).write(24, e.getValue());
		}
		return w.bytes();
	}

	/**
	 * 70/73 (OrderSubmitTask2, the classic stock order of the SecureConnection2 brokers): [login id 10][its password as the
	 * login (81) sent it, 20][local IP (prefixed, MEGA)][client code 5][stock account 7][order tag 20][stock code 7][market 4 bits][side 2][quantity 10][price type 4]
	 * [price x100 20 bits, limit (type 0) only]; MEGA: [certificate (16-bit length)][trade password][customer name]. Takes the
	 * order for a stock account of the login (checked with its password) whose certificate the gateway issued, under its certificate password; answers
	 * a 72-bit head, result 0, order number (9), state, date, date, minutes, seconds and no message, or result 1 and the
	 * refusal text.
	 */
	byte[] classicStockOrder(int code, Bits r) {
		String[] login = classicAccount(r, "S");
		String stock = r.fixed(7);
		int category = r.read(4);
		int side = r.read(2);
		int quantity = r.read(10);
		int priceType = r.read(4);
		int price = priceType == 0 ? r.read(20) : market.containsKey(stock) ? market.get(stock) : 0;
		byte[] certificate = certificate(r);
		String password = r.prefixedString(UTF8);
		String serial = login == null ? null : certificates.get(login[0]);
		String refusal = login == null ? "查無帳號" : serial == null || !new String(certificate, UTF8).endsWith("SN=" + serial) ? "憑證錯誤"
				: !password.equals(certificatePins.get(login[0])) ? "密碼錯誤" : quantity <= 0 || price <= 0 ? "輸入錯誤" : null;
		Bits w = new Bits();
		w.write(8, code).write(8, 11).write(32, 0).write(24, 0);
		if (refusal != null) {
			return w.write(8, 1).prefixed(refusal.getBytes(BIG5)).bytes();
		}
		Order order = new Order(orders.size() + 1, 200, stock, side, price, quantity);
		order.unit = category == 3 ? 1 : 1000;
		order.category = category;
		order.priceType = priceType;
		order.account = login[1];
		orders.add(order);
		deal();
		java.time.LocalDateTime now = java.time.LocalDateTime.now();
		return w.write(8, 0).fixedString(String.format("%09d", order.no), 9).write(8, 1).write(16, packDate(now.toLocalDate()))
				.write(16, packDate(now.toLocalDate())).write(16, now.getHour() * 60 + now.getMinute()).write(8, now.getSecond())
				.write(8, 0).bytes();
	}

	/** The stock orders (70/73, et10101) booked for the stock account and branch (a classic one has none), the last 255 (the lists' counts are one byte). */
	List<Order> stockOrderList(String account, String branch) {
		List<Order> stock = new ArrayList<Order>();
		for (Order o : orders) {
			if (o.function == 200 && o.account.equals(account) && o.branch.equals(branch)) {
				stock.add(o);
			}
		}
		return stock.subList(Math.max(0, stock.size() - 255), stock.size());
	}

	/**
	 * 67 (OrderListQueryTask, the classic stock query's orders): [67][11][order header of kind 29: login id 10, its password
	 * 20, client code 5, stock account 7, password 20]. For a stock account of the login (classicAccount), as
	 * OrderListQueryTask reads it for MEGA: 72 bits, 0 (8), count (8), per stock order its number (9), stock code (7),
	 * category 4 (AccountType), price type 4 (as the entry sent it, PriceLimitType.fromValue), 0 (4), the Big5 name (n in
	 * 4 bits, (n + 2) * 2 bytes), side 2, number 20, minutes of the day 16 and seconds 8 it was placed, the quantities
	 * ordered / dealt / cancelled (10 each, in the order's unit: lots, odd-lot shares), 0 (4), status 4 (Order.status),
	 * the price it dealt at (x100, 16; 0 while working), its price (x100, 16), 0 (12), 0 (8) and no remark; or 1 (8) and
	 * the refusal (8-bit length, Big5).
	 */
	byte[] classicOrderList(Bits r) {
		String[] login = classicAccount(r, "S");
		Bits w = new Bits();
		w.write(8, 67).write(8, 11).write(32, 0).write(24, 0);
		if (login == null) {
			return w.write(8, 1).prefixed("查無帳號".getBytes(BIG5)).bytes();
		}
		List<Order> stock = stockOrderList(login[1], "");
		w.write(8, 0).write(8, stock.size());
		for (Order o : stock) {
			byte[] name = (NAMES.containsKey(o.code) ? NAMES.get(o.code) : o.code).getBytes(BIG5);
			int n = Math.max(0, (name.length + 1) / 2 - 2);
			w.fixedString(String.format("%09d", o.no), 9).fixedString(o.code, 7).write(4, o.category).write(4, o.priceType).write(4, 0);
			w.write(4, n).raw(java.util.Arrays.copyOf(name, (n + 2) * 2)).write(2, o.side).write(20, o.no);
			w.write(16, o.placedAt.getHour() * 60 + o.placedAt.getMinute()).write(8, o.placedAt.getSecond());
			w.write(10, o.quantity).write(10, o.dealt).write(10, o.cancelled).write(4, 0).write(4, o.status());
			w.write(16, o.dealt > 0 ? o.price : 0).write(16, o.price).write(12, 0).write(8, 0).write(8, 0);
		}
		return w.bytes();
	}

	/**
	 * 104 (QuoteListCodec, the classic stock query's deals): [104][11][order header of kind 29]. For a stock account of the
	 * login, per stock order that dealt, as QuoteListCodec.parseQuotes reads it for MEGA: 72 bits, 0 (8), count (8), then
	 * the stock code (7), its Big5 name (8 bytes), the category and side as text (8-bit length, Big5: 現股賣出...), the
	 * shares dealt 24, the price x100 24 (it deals in full at its price), the order number 24, no flagged values (six 0
	 * bytes), the time it dealt as hhmmss 32, 0 (8), its date 16 (packed), minutes of the day 16 and seconds 8; or 1 (8)
	 * and the refusal.
	 */
	byte[] classicDeals(Bits r) {
		String[] login = classicAccount(r, "S");
		Bits w = new Bits();
		w.write(8, 104).write(8, 11).write(32, 0).write(24, 0);
		if (login == null) {
			return w.write(8, 1).prefixed("查無帳號".getBytes(BIG5)).bytes();
		}
		List<Order> dealt = new ArrayList<Order>();
		for (Order o : stockOrderList(login[1], "")) {
			if (o.dealt > 0) {
				dealt.add(o);
			}
		}
		w.write(8, 0).write(8, dealt.size());
		String[] categories = { "現股", "融資", "融券", "零股" };
		for (Order o : dealt) {
			String name = NAMES.containsKey(o.code) ? NAMES.get(o.code) : o.code;
			java.time.LocalDateTime at = o.dealtAt;
			w.fixedString(o.code, 7).raw(java.util.Arrays.copyOf(name.getBytes(BIG5), 8));
			w.prefixed((categories[Math.min(o.category, 3)] + (o.side == 0 ? "買進" : "賣出")).getBytes(BIG5));
			w.write(24, o.dealt * o.unit).write(24, o.price).write(24, o.no).write(8, 0).write(8, 0).write(8, 0).write(8, 0).write(8, 0);
			w.write(8, 0).write(32, at.getHour() * 10000 + at.getMinute() * 100 + at.getSecond()).write(8, 0);
			w.write(16, packDate(at.toLocalDate())).write(16, at.getHour() * 60 + at.getMinute()).write(8, at.getSecond());
		}
		return w.bytes();
	}

	/**
	 * 71/74 (CertificateCheckTask.writeMega, delete) and 72/75 (StatusCodec.writeMegaRequest, reduce) of a classic stock
	 * order: [code][11][order header of kind 29][16 (the listed dealt price)][8 (2, 1 for a subscription)][order number 9]
	 * [stock code 7][category 4][2][quantity 10][4][price x100 20], then [certificate (16-bit length)][trade password]
	 * [customer name]. The delete's 2- and 4-bit fields carry the price type (PriceLimitType ordinal) and the side, the
	 * reduce's the side and the price type, as the query's delete and reduce buttons fill them; the delete sends the open
	 * quantity (0 for an odd-lot order) and takes the whole open rest, the reduce the quantity taken off (an odd-lot
	 * order: the quantity left open). For the login's stock account and certificate, and the listed order whose number,
	 * code, category, side and price are sent. Answers 72 bits, 0 (8), the order number 9, state 8 (1 done, 2 failed),
	 * date 16, minutes 16, seconds 8 and the refusal (8-bit length, Big5; none when done); or 1 (8) and the refusal.
	 */
	byte[] classicReduce(int code, Bits r) {
		String[] login = classicAccount(r, "S");
		r.read(16);
		r.read(8);
		String number = r.fixed(9);
		String stock = r.fixed(7);
		int category = r.read(4), two = r.read(2), quantity = r.read(10), four = r.read(4), price = r.read(20);
		boolean delete = code == 71 || code == 74;
		int side = delete ? four : two;
		byte[] certificate = certificate(r);
		String password = r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		Order order = order(number, 200);
		String serial = login == null ? null : certificates.get(login[0]);
		int count = order == null ? 0 : delete ? order.open() : order.category == 3 ? order.open() - quantity : quantity;
		String refusal = login == null ? "查無帳號" : serial == null || !new String(certificate, UTF8).endsWith("SN=" + serial) ? "憑證錯誤"
				: !password.equals(certificatePins.get(login[0])) ? "密碼錯誤"
				: order == null || !order.account.equals(login[1]) || !order.code.equals(stock) || order.category != category || order.side != side || order.price != price ? "查無委託"
				: count <= 0 || count > order.open() || delete && quantity != order.open() && quantity != 0 ? "刪減數量錯誤" : null;
		if (refusal == null) {
			order.cancelled += count;
		}
		java.time.LocalDateTime now = java.time.LocalDateTime.now();
		Bits w = new Bits();
		w.write(8, code).write(8, 11).write(32, 0).write(24, 0).write(8, 0).fixedString(number, 9).write(8, refusal == null ? 1 : 2)
				.write(16, packDate(now.toLocalDate())).write(16, now.getHour() * 60 + now.getMinute()).write(8, now.getSecond());
		return w.prefixed(refusal == null ? new byte[0] : refusal.getBytes(BIG5)).bytes();
	}

	/** The certificate SafetyStore.writeCA sends first (16-bit length, its bytes). */
	static byte[] certificate(Bits r) {
		byte[] certificate = new byte[r.read(16)];
		for (int i = 0; i < certificate.length; i++) {
			certificate[i] = (byte) r.read(8);
		}
		return certificate;
	}

	/** SafetyStore.writeCA: the certificate (16-bit length) and the account's branch name. */
	static void skipCertificate(Bits r) {
		r.skip(r.read(16) * 8);
		r.prefixedString(UTF8);
	}

	/**
	 * OrderDataWriter.writeOrderHeader of kind 30, then the account name and the signature (8-bit length): login id (10),
	 * account (20), the local IP (prefixed; only while the socket brokers' request mode is on), client code (5), sub-account
	 * (7), account or order tag (20). The IP, when there, starts with its length and holds digits and dots only.
	 */
	static void skipOrderHeader(Bits r) {
		r.skip(30 * 8);
		for (boolean ip = true; ip;) { // kind 31 (the option delete/reduce) writes the IP once more
			int mark = r.position;
			int length = r.read(8);
			ip = length >= 7 && length <= 15;
			for (int i = 0; ip && i < length; i++) {
				int c = r.read(8);
				ip = c == '.' || c >= '0' && c <= '9';
			}
			if (!ip) {
				r.position = mark;
			}
		}
		r.skip(32 * 8);
		r.prefixedString(UTF8);
		r.skip(r.read(8) * 8);
	}

	Order order(String number, int function) {
		for (Order o : orders) {
			if (o.function == function && number.trim().length() > 0 && o.no == Integer.parseInt(number.trim())) {
				return o;
			}
		}
		return null;
	}

	/**
	 * Takes count off the order's open quantity: the whole rest (delete) or part of it (reduce); answers as orderAck. A
	 * futures or option delete (221, 231) sends the quantity ordered (less dealt) and takes the whole open rest.
	 */
	static byte[] reduce(int code, Order order, int count) {
		if (order == null) {
			return orderAck(code, null, false);
		}
		if (code == 221 || code == 231) {
			count = order.open();
		}
		if (count <= 0 || count > order.open()) {
			return orderAck(code, order, false, 2, "刪減數量錯誤");
		}
		order.cancelled += count;
		return orderAck(code, order, false, order.state, code == 201 || code == 221 || code == 231 ? "刪單成功" : "減量成功");
	}

	/**
	 * 201 (OrderStatusRequest, delete) and 202 (AccountListRequest, reduce), AccountConfig's stock order: [CA][order header]
	 * [order flag 16][reserve 8][order number][code][2 texts][market 8][side 8][exchange 8][price 24][quantity 16][count 16].
	 */
	byte[] reduceStockOrder(int code, Bits r) {
		skipCertificate(r);
		skipOrderHeader(r);
		r.read(16);
		r.read(8);
		String number = r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		r.read(24);
		r.read(24);
		r.read(16);
		int count = r.read(16);
		return reduce(code, order(number, 200), count);
	}

	/**
	 * 220 (FutureOrderQueryCommand, a new futures order, ConnectionConfig): [CA][commodity id][Big5 name][year - 2000 8]
	 * [month 8][side 8][4 zero bytes][flag 8][order header][price type 8][trade type 8][time in force 8][price x 1000 32]
	 * [quantity 16]. Booked under its commodity id (the market's key), for the account futuresRefusal takes; refused, as
	 * 200, for the order screen's selected account where the connection's device has not logged in its login.
	 */
	byte[] futuresOrder(Bits r, byte[] hello) {
		byte[] certificate = certificate(r);
		r.prefixedString(UTF8);
		String commodity = r.prefixedString(UTF8);
		r.prefixedString(BIG5);
		int year = r.read(8), month = r.read(8), side = r.read(8);
		r.skip(5 * 8);
		String refusal = futuresRefusal(r, certificate);
		refusal = futuresSelected && !loggedIn(hello) ? "尚未登入" : refusal;
		if (refusal != null) {
			return refused(220, refusal);
		}
		int priceType = r.read(8), offset = r.read(8), timeInForce = r.read(8);
		int price = r.read(32);
		int quantity = r.read(16);
		Order order = new Order(orders.size() + 1, 220, commodity, side, price, quantity);
		order.account = futuresAccount;
		order.year = year;
		order.month = month;
		order.priceType = priceType;
		order.offset = offset;
		order.timeInForce = timeInForce;
		if (quantity <= 0 || commodity.length() == 0 || month < 1 || month > 12) {
			order.state = 2;
		}
		book(order);
		return orderAck(220, order, false);
	}

	/**
	 * 42 (PriceRequest.writeMega, the classic futures entry's order in the MEGA edition): order header of kind 30 (login id 10,
	 * account 20, local IP, client code 5, sub-account 7, order tag 20), then [price type 2: 1 limit, 0 market][offset 2]
	 * [time in force 2][0 2][product code 8 bytes][year's low 8 bits][month 4][side 2][volume 10][0 2][price x 1000 28],
	 * then SafetyStore.writeCA: [certificate 16-bit length][serial]. Booked as a futures order (220), its time in force (0 ROD,
	 * 1 FOK, 2 IOC, as the classic entry sends it) as book. The reply, as
	 * PriceRequest.onPacket reads it: 72 bits, flag 2 (0 booked, else a Big5 message), status 2, date 16, time 11,
	 * seconds 8, order number 9 bytes, remark (8-bit length).
	 */
	byte[] megaFuturesOrder(Bits r) {
		String[] login = classicAccount(r, "F"); // its order tag: SessionParams.setParams gives none
		int priceType = r.read(2), offset = r.read(2), timeInForce = r.read(2);
		r.read(2);
		String product = r.fixed(8);
		int yearLow = r.read(8), month = r.read(4), side = r.read(2), quantity = r.read(10);
		r.read(2);
		int limit = r.read(28);
		// a market order (price type 0) sends price 0 and takes the market's
		int price = priceType == 1 ? limit : market.containsKey(product) ? market.get(product) : 0;
		byte[] certificate = certificate(r);
		String serialSent = r.prefixedString(UTF8);
		String serial = login == null ? null : certificates.get(login[0]);
		String refusal = login == null ? "查無帳號" : serial == null || !new String(certificate, UTF8).endsWith("SN=" + serial)
				|| !serialSent.equals(serial) ? "憑證錯誤" : quantity <= 0 || price <= 0 || month < 1 || month > 12
				|| product.length() == 0 ? "輸入錯誤" : null;
		Bits w = new Bits();
		w.write(8, 42).write(8, 11).write(32, 0).write(24, 0);
		if (refusal != null) {
			return w.write(2, 1).prefixed(refusal.getBytes(BIG5)).bytes();
		}
		java.time.LocalDateTime now = java.time.LocalDateTime.now();
		Order order = new Order(orders.size() + 1, 220, product, side, price, quantity);
		order.account = login[1];
		order.year = ((now.getYear() & ~0xff) | yearLow) - 2000;
		order.month = month;
		order.priceType = priceType;
		order.offset = offset;
		order.timeInForce = timeInForce;
		book(order);
		return w.write(2, 0).write(2, order.state).write(16, packDate(now.toLocalDate())).write(11, now.getHour() * 60 + now.getMinute())
				.write(8, now.getSecond()).fixedString(String.format("%09d", order.no), 9).write(8, 0).bytes();
	}

	/**
	 * The order header of the classic order and query requests (login id 10, its password 20, the local IP when sent,
	 * client code 5, sub-account 7, account or order tag 20): the login id and the sub-account when it is an account of
	 * the given type ("S" stock, "F" futures) of the login, checked with its password, else null. Kind 31 (the option
	 * delete/reduce) writes the IP once more.
	 */
	String[] classicAccount(Bits r, String type) {
		String cpId = r.fixed(10);
		User user = users.get(cpId);
		String login = r.fixed(20);
		int mark = r.position;
		while (r.prefixedString(UTF8).matches("[0-9.]{7,15}")) {
			mark = r.position;
		}
		r.position = mark;
		r.skip(5 * 8);
		String account = r.fixed(7);
		r.skip(20 * 8);
		for (OrderAccount a : user == null || !user.password.equals(login) ? new ArrayList<OrderAccount>() : user.accounts) {
			if (a.type.equals(type) && a.number.equals(account)) {
				return new String[] { cpId, account };
			}
		}
		return null;
	}

	String futuresAccount = ""; // the account the last futuresRefusal took
	boolean futuresSelected; // whether the last futuresRefusal's request named the order screen's selected account

	/**
	 * The order header of the futures and option requests (220-222, 230-232), then the account name and the signature
	 * (8-bit length) of the account sent for: the new order screen names its selected account there (its certificate
	 * is sent when it keeps one); the classic options entry names none and sends for the header's login and futures
	 * account, under the certificate the gateway issued to the login. Answers the refusal, or null; keeps the account in futuresAccount.
	 */
	String futuresRefusal(Bits r, byte[] certificate) {
		String[] login = classicAccount(r, "F");
		String selected = r.prefixedString(UTF8);
		r.skip(r.read(8) * 8);
		futuresAccount = selected.length() > 0 ? selected : login == null ? "" : login[1];
		futuresSelected = selected.length() > 0;
		if (selected.length() > 0) {
			login = null;
			for (User u : users.values()) {
				for (OrderAccount a : u.accounts) {
					login = a.type.equals("F") && a.number.equals(selected) ? new String[] { u.cpId, selected } : login;
				}
			}
			if (login != null && certificate.length == 0) {
				return null;
			}
		}
		String serial = login == null ? null : certificates.get(login[0]);
		return login == null ? "查無帳號" : serial == null || !new String(certificate, UTF8).endsWith("SN=" + serial) ? "憑證錯誤" : null;
	}

	/** An order request's refusal, as the acknowledgement (orderAck) of an order not taken: result 0 and the Big5 text. */
	static byte[] refused(int code, String refusal) {
		return new Bits().write(8, code).write(8, 1).prefixed(new byte[0]).write(8, 0).prefixed(refusal.getBytes(BIG5)).bytes();
	}

	/**
	 * Books a new futures or option order: it deals at once if the market reaches its price; what it could not deal at
	 * once is cancelled when its time in force (TimeInForce) is FOK (1) or IOC (2) (the stand-in deals an order in
	 * full or not at all, so both are), an ROD (0) order keeps working.
	 */
	void book(Order order) {
		orders.add(order);
		deal();
		if (order.state != 2 && (order.timeInForce == 1 || order.timeInForce == 2)) {
			order.cancelled += order.open();
		}
	}

	/**
	 * 35 (ListRequest, the MEGA classic futures query's orders): [35][22][order header]. Answers, as ListRequest.parseMega
	 * reads it: 72 bits, 0 (2), count (4) and per futures order (the last 15): order number 9, 0 (2), account 6, product 8,
	 * year's low 8 bits, month 4, side 2, quantity 10, dealt 10, cancelled 10, price mode 2 (0 limit, 1 market), time in
	 * force 2, price x1000 28, deal price 28, 0 (4), status 5 (Order.status), offset 2, date 16, time 11, seconds 8, no remark;
	 * or 1 (2) and the refusal (8-bit length, Big5).
	 */
	byte[] megaFuturesOrderList(Bits r) {
		String[] login = classicAccount(r, "F");
		Bits w = new Bits();
		w.write(8, 35).write(8, 11).write(32, 0).write(24, 0);
		if (login == null) {
			return w.write(2, 1).prefixed("查無帳號".getBytes(BIG5)).bytes();
		}
		List<Order> futures = new ArrayList<Order>();
		for (Order o : orders) {
			if (o.function == 220) {
				futures.add(o);
			}
		}
		futures = futures.subList(Math.max(0, futures.size() - 15), futures.size());
		w.write(2, 0).write(4, futures.size());
		for (Order o : futures) {
			w.fixedString(String.format("%09d", o.no), 9).write(2, 0).fixedString(login[1], 6).fixedString(o.code, 8)
					.write(8, o.year + 2000).write(4, o.month).write(2, o.side).write(10, o.quantity).write(10, o.dealt)
					.write(10, o.cancelled).write(2, o.priceType == 1 ? 0 : 1).write(2, o.timeInForce).write(28, o.price)
					.write(28, o.dealt > 0 ? o.price : 0).write(4, 0).write(5, o.status()).write(2, o.offset)
					.write(16, packDate(java.time.LocalDate.now())).write(11, o.placedAt.getHour() * 60 + o.placedAt.getMinute())
					.write(8, o.placedAt.getSecond()).write(8, 0);
		}
		return w.bytes();
	}

	/**
	 * 36 (OrderListHandler, the MEGA classic futures query's deals): [36][22][order header]. For the login and futures
	 * account the header names (classicAccount), per futures order that dealt (the last 15), as parseOrderListMega reads it:
	 * 72 bits, 0 (2), count (4), then order number 9, no note (8-bit length), 0 (2), account 6, product 8, year's low 8
	 * bits, month 4, side 2, deal price x1000 28 (it deals in full at its price), price mode 2 (0 limit, 1 market), quantity
	 * ordered 10, no remarks (4-bit lengths), market and currency 0 (4 each), the deal's date 16, minutes of the day 16,
	 * seconds 8, no title, the quantity dealt as text (8-bit length); or 1 (2) and the refusal (8-bit length, Big5).
	 */
	byte[] megaFuturesDeals(Bits r) {
		String[] login = classicAccount(r, "F");
		Bits w = new Bits();
		w.write(8, 36).write(8, 11).write(32, 0).write(24, 0);
		if (login == null) {
			return w.write(2, 1).prefixed("查無帳號".getBytes(BIG5)).bytes();
		}
		List<Order> deals = new ArrayList<Order>();
		for (Order o : orders) {
			if (o.function == 220 && o.dealt > 0) {
				deals.add(o);
			}
		}
		deals = deals.subList(Math.max(0, deals.size() - 15), deals.size());
		w.write(2, 0).write(4, deals.size());
		for (Order o : deals) {
			w.fixedString(String.format("%09d", o.no), 9).prefixed(new byte[0]).write(2, 0).fixedString(login[1], 6)
					.fixedString(o.code, 8).write(8, o.year + 2000).write(4, o.month).write(2, o.side).write(28, o.price)
					.write(2, o.priceType == 1 ? 0 : 1).write(10, o.quantity).write(4, 0).write(4, 0).write(4, 0).write(4, 0)
					.write(16, packDate(o.dealtAt.toLocalDate())).write(16, o.dealtAt.getHour() * 60 + o.dealtAt.getMinute())
					.write(8, o.dealtAt.getSecond()).prefixed(new byte[0]).prefixed(String.valueOf(o.dealt).getBytes(UTF8));
		}
		return w.bytes();
	}

	/**
	 * 37 (DetailRequest, the MEGA classic futures query's positions): [37][22][order header]. For the login and futures
	 * account the header names (classicAccount), its positions (futuresHeld: the start ones and the dealt futures orders)
	 * netted by contract (longs less shorts; the last 15), as DetailRequest.parseMega reads it: 72 bits, 0 (2), count (4), then per position 0 (2), account 6, product 8,
	 * year's low 8 bits, month 4, side 2 (of the net lots), average price x1000 28 (of the lots on that side), market
	 * price x1000 28, 0 (10), lots 10, no remark (4-bit length), market 0 (4); or 1 (2) and the refusal (8-bit length, Big5).
	 */
	byte[] megaFuturesPositions(Bits r) {
		String[] login = classicAccount(r, "F");
		Bits w = new Bits();
		w.write(8, 37).write(8, 11).write(32, 0).write(24, 0);
		if (login == null) {
			return w.write(2, 1).prefixed("查無帳號".getBytes(BIG5)).bytes();
		}
		Map<String, long[]> net = new LinkedHashMap<String, long[]>(); // lots long less short; buy lots, cost; sell lots, cost
		Map<String, FuturesPosition> contract = new LinkedHashMap<String, FuturesPosition>();
		for (FuturesPosition o : futuresHeld()) {
			String key = o.commodity + " " + o.year + " " + o.month;
			long[] n = net.containsKey(key) ? net.get(key) : new long[5];
			n[0] += o.side == 0 ? o.lots : -o.lots;
			n[o.side == 0 ? 1 : 3] += o.lots;
			n[o.side == 0 ? 2 : 4] += o.cost;
			net.put(key, n);
			contract.put(key, o);
		}
		List<String> open = new ArrayList<String>();
		for (Map.Entry<String, long[]> e : net.entrySet()) {
			if (e.getValue()[0] != 0) {
				open.add(e.getKey());
			}
		}
		open = open.subList(Math.max(0, open.size() - 15), open.size());
		w.write(2, 0).write(4, open.size());
		for (String key : open) {
			long[] n = net.get(key);
			FuturesPosition o = contract.get(key);
			int side = n[0] > 0 ? 0 : 1;
			Integer price = market.get(o.commodity);
			w.write(2, 0).fixedString(login[1], 6).fixedString(o.commodity, 8).write(8, o.year + 2000).write(4, o.month).write(2, side)
					.write(28, (int) (n[side == 0 ? 2 : 4] / n[side == 0 ? 1 : 3])).write(28, price == null ? 0 : price)
					.write(10, 0).write(10, (int) Math.abs(n[0])).write(4, 0).write(4, 0);
		}
		return w.bytes();
	}

	/**
	 * 0x7A (TradeReportHandler, the classic futures and options queries' margin balances, type 6): [0x7A][0x0B][order header
	 * of kind 31]; no certificate is sent. For the login and futures account the header names (classicAccount), as
	 * parseReportMega reads it: 72 bits, 0 (8), the account (10 bytes) and its branch (6), the count (8) of items - kind 0
	 * (all currencies, in TWD) and kind 1 (TWD), the account holding TWD only - each with its kind (8), currency code and
	 * name (8-bit lengths) and the 67 values of MarginBalances (8-bit lengths) in its field order, then no remark; or 1
	 * (8) and the refusal (8-bit length, Big5). The values: the start equity (futuresCash) as the prior balance, the fee of
	 * each lot dealt today (futures and options), the premium of the dealt option orders (received on a sale, paid on a
	 * buy), the futures positions (futuresHeld) margined at INITIAL_MARGIN / MAINTENANCE_MARGIN a lot and valued at the
	 * market, the option positions at their market premium, the working futures orders' open lots margined and the working
	 * option buys' open premium held as order margin, the pending withdrawals taken off what can be withdrawn.
	 */
	byte[] marginBalances(Bits r) {
		String[] login = classicAccount(r, "F");
		Bits w = new Bits();
		w.write(8, 0x7A).write(8, 11).write(32, 0).write(24, 0);
		if (login == null) {
			return w.write(8, 1).prefixed("查無帳號".getBytes(BIG5)).bytes();
		}
		long fee = 0, premium = 0, initial = 0, maintenance = 0, floating = 0, optionValue = 0, orderMargin = 0, orderPremium = 0;
		for (Order o : orders) {
			if (o.state == 2 || o.function != 220 && o.function != 230) {
				continue;
			}
			fee += (long) o.dealt * FUTURES_FEE;
			if (o.function == 230) {
				premium += (long) o.price * o.dealt * OPTION_POINT_VALUE / 1000 * (o.side == 0 ? -1 : 1);
				Integer price = optionMarket(o);
				optionValue += (long) (price == null ? o.price : price) * o.dealt * OPTION_POINT_VALUE / 1000 * (o.side == 0 ? 1 : -1);
				orderPremium += o.side == 0 ? (long) o.price * o.open() * OPTION_POINT_VALUE / 1000 : 0;
			} else {
				orderMargin += (long) o.open() * INITIAL_MARGIN;
			}
		}
		for (FuturesPosition p : futuresHeld()) {
			int price = market.containsKey(p.commodity) ? market.get(p.commodity) : (int) (p.cost / p.lots);
			initial += (long) p.lots * INITIAL_MARGIN;
			maintenance += (long) p.lots * MAINTENANCE_MARGIN;
			floating += ((long) price * p.lots - p.cost) * FUTURES_POINT_VALUE / 1000 * (p.side == 0 ? 1 : -1);
		}
		long prior = futuresCash.get(login[1]);
		long balance = prior - fee + premium;
		long equity = balance + floating;
		long total = equity + optionValue;
		long available = equity - initial - orderMargin - orderPremium;
		long withdrawable = Math.max(0, available - withdrawn(login[1]));
		long risk = maintenance == 0 ? 0 : equity * 100 / maintenance;
		long call = equity < maintenance ? initial - equity : 0;
		long[] v = new long[67];
		v[0] = equity; v[1] = initial; v[2] = available; v[3] = risk; v[5] = risk; v[8] = fee; v[11] = premium; v[12] = balance;
		v[15] = floating; v[16] = initial; v[17] = maintenance; v[18] = available; v[20] = optionValue; v[21] = total; v[22] = call;
		v[23] = orderMargin; v[24] = orderPremium; v[27] = prior; v[29] = fee; v[31] = premium; v[32] = balance; v[34] = initial;
		v[35] = orderMargin; v[36] = maintenance; v[39] = available; v[40] = optionValue; v[41] = floating; v[43] = total; v[44] = risk;
		v[46] = balance; v[47] = orderMargin + orderPremium; v[48] = equity - initial; v[50] = call; v[51] = withdrawable; v[57] = equity;
		v[59] = floating; v[62] = orderMargin; v[64] = premium - fee;
		String branch = "";
		for (OrderAccount a : users.get(login[0]).accounts) {
			branch = a.number.equals(login[1]) ? a.branchCode : branch;
		}
		w.write(8, 0).fixedString(login[1], 10).fixedString(branch, 6).write(8, 2);
		for (int kind = 0; kind < 2; kind++) {
			w.write(8, kind).prefixed("TWD".getBytes(UTF8)).prefixed("新台幣".getBytes(UTF8));
			for (int k = 0; k < 67; k++) {
				w.prefixed((k == 45 || k == 49 || k == 63 ? call > 0 ? "Y" : "N" : k == 61 ? "" : String.valueOf(v[k])).getBytes(UTF8));
			}
		}
		return w.write(8, 0).bytes();
	}

	/**
	 * 43 (SummaryRequest, delete) and 44 (OrderSubmitHandler, reduce) of the MEGA classic futures query: [code][11][order
	 * header][2 (8)][order number 9][0 (2)][account 6][contract year's low 8 bits][month 4][side 2][count 10][0 (2)]
	 * [price x1000 28], then SafetyStore.writeCA: [certificate 16-bit length][customer name]. Takes count off the open rest of
	 * the listed order whose number, account, contract (as the list (35) gives it) and side are sent. Answers 72 bits, 0 (2),
	 * for 43 a count (4) of 1, then order number 9, state 2 (1 done, 2 failed), date 16, time 11, seconds 8 and the refusal
	 * (8-bit length, Big5; none when done); or 1 (2) and the refusal.
	 */
	byte[] megaFuturesReduce(int code, Bits r) {
		String[] login = classicAccount(r, "F");
		r.read(8);
		String number = r.fixed(9);
		r.read(2);
		String listed = r.fixed(6);
		int year = r.read(8), month = r.read(4), side = r.read(2), count = r.read(10);
		r.read(2);
		r.read(28);
		byte[] certificate = certificate(r);
		r.prefixedString(UTF8);
		Order order = order(number, 220);
		String serial = login == null ? null : certificates.get(login[0]);
		String refusal = login == null ? "查無帳號" : serial == null || !new String(certificate, UTF8).endsWith("SN=" + serial)
				? "憑證錯誤" : order == null || !login[1].startsWith(listed) || order.side != side
				|| ((order.year + 2000) & 0xff) != year || order.month != month ? "查無委託"
				: count <= 0 || count > order.open() ? "刪減數量錯誤" : null;
		if (refusal == null) {
			order.cancelled += count;
		}
		java.time.LocalDateTime now = java.time.LocalDateTime.now();
		Bits w = new Bits();
		w.write(8, code).write(8, 11).write(32, 0).write(24, 0).write(2, 0);
		if (code == 43) {
			w.write(4, 1);
		}
		w.fixedString(number, 9).write(2, refusal == null ? 1 : 2).write(16, packDate(now.toLocalDate()))
				.write(11, now.getHour() * 60 + now.getMinute()).write(8, now.getSecond());
		return w.prefixed(refusal == null ? new byte[0] : refusal.getBytes(BIG5)).bytes();
	}

	/**
	 * 221 (FutureOrderPlaceCommand, delete) and 222 (FutureOrderCommand, reduce), SessionConfig's futures order: [CA]
	 * [commodity id][Big5 name][year 8][month 8][8][5 zero bytes][order header][reserve 8][order number][account][host]
	 * [side 8][8][price 32][quantity 16]. For the account futuresRefusal takes.
	 */
	byte[] reduceFuturesOrder(int code, Bits r) {
		byte[] certificate = certificate(r);
		r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		r.prefixedString(BIG5);
		r.skip(8 * 8);
		String refusal = futuresRefusal(r, certificate);
		r.read(8);
		String number = r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		r.skip(2 * 8 + 32);
		int count = r.read(16);
		return refusal != null ? refused(code, refusal) : reduce(code, order(number, 220), count);
	}

	/**
	 * 180 (FutureQueryOrderCommand, the futures orders of the day): per futures order (220) the commodity id and Big5 name,
	 * contract year and month, side, no flagged values, no extra block, order number, account and host (empty), time in
	 * force, offset and price type as ordered, price x1000, no stop price, the quantities ordered / dealt /
	 * cancelled, the flag (Order.tradeFlag), status (OrderStatus, as 160), the date, minutes and seconds it was placed (as 190), and no remark.
	 */
	byte[] futuresOrderList() {
		List<Order> futures = new ArrayList<Order>();
		for (Order o : orders) {
			if (o.function == 220) {
				futures.add(o);
			}
		}
		Bits w = new Bits();
		w.write(8, 180).write(8, 1).prefixed(new byte[0]).write(8, 1).write(8, futures.size());
		for (Order o : futures) {
			String name = FUTURES_NAMES.containsKey(o.code) ? FUTURES_NAMES.get(o.code) : o.code;
			w.prefixed(o.code.getBytes(BIG5)).prefixed(name.getBytes(BIG5)).write(8, o.year).write(8, o.month).write(8, o.side);
			w.write(8, 0).write(8, 0).write(8, 0).write(8, 0).write(8, 0);
			w.prefixed(String.format("%05d", o.no).getBytes(UTF8)).prefixed(new byte[0]).prefixed(new byte[0]);
			w.write(8, o.timeInForce).write(8, o.offset).write(8, o.priceType).write(32, o.price).write(32, 0);
			w.write(16, o.quantity).write(16, o.dealt).write(16, o.cancelled).write(8, o.tradeFlag()).write(8, o.status());
			w.write(16, packDate(o.placedAt.toLocalDate())).write(16, o.placedAt.getHour() * 60 + o.placedAt.getMinute())
					.write(8, o.placedAt.getSecond()).write(8, 0).write(8, 0);
		}
		return w.bytes();
	}

	/**
	 * 230 (OrderQueryCommand, a new option order, ServerConfig): [CA][leg: commodity id, Big5 name, year - 2000 8, month 8,
	 * side 8, strike x1000 32, call/put 8][legs 8][second leg if 1][order header][time in force 8][offset 8][price type 8]
	 * [price x1000 32][quantity 16][8]. Deals once the market of its commodity, strike and call/put (a two-leg order's: see
	 * deal) reaches its price; both legs are kept. For the account futuresRefusal takes (refused as 220 where the
	 * order screen's selected account is not logged in); its time in force as book.
	 */
	byte[] optionOrder(Bits r, byte[] hello) {
		byte[] certificate = certificate(r);
		r.prefixedString(UTF8);
		String commodity = r.prefixedString(UTF8);
		String name = r.prefixedString(BIG5);
		int year = r.read(8), month = r.read(8), side = r.read(8), strike = r.read(32), callPut = r.read(8);
		Order second = null;
		if (r.read(8) == 1) { // legs 1: the second leg, laid out as the first
			String code2 = r.prefixedString(UTF8), name2 = r.prefixedString(BIG5);
			int year2 = r.read(8), month2 = r.read(8);
			second = new Order(0, 230, code2, r.read(8), 0, 0);
			second.name = name2;
			second.year = year2;
			second.month = month2;
			second.strike = r.read(32);
			second.callPut = r.read(8);
		}
		String refusal = futuresRefusal(r, certificate);
		refusal = futuresSelected && !loggedIn(hello) ? "尚未登入" : refusal;
		if (refusal != null) {
			return refused(230, refusal);
		}
		int timeInForce = r.read(8), offset = r.read(8), priceType = r.read(8);
		int price = r.read(32);
		int quantity = r.read(16);
		Order order = new Order(orders.size() + 1, 230, commodity, side, price, quantity);
		order.year = year;
		order.month = month;
		order.name = name;
		order.strike = strike;
		order.callPut = callPut;
		order.priceType = priceType;
		order.offset = offset;
		order.timeInForce = timeInForce;
		order.second = second;
		if (quantity <= 0 || commodity.length() == 0 || strike <= 0 || month < 1 || month > 12
				|| second != null && (second.code.length() == 0 || second.strike <= 0 || second.month < 1 || second.month > 12)) {
			order.state = 2;
		}
		book(order);
		return orderAck(230, order, false);
	}

	/**
	 * 231 (OrderPlaceCommand, delete) and 232 (OptionOrderSubmit, reduce), ServerConfig's option order: [CA][leg: id, Big5
	 * name, year 8, month 8, side 8, 1 8, strike 32, call/put 8, 8, 8][legs 8][second leg if 1][order header of kind 31]
	 * [offset 8][order number][account signature][account][price type 8][time in force 8][price 32][quantity 16]. For the
	 * account futuresRefusal takes.
	 */
	byte[] reduceOptionOrder(int code, Bits r) {
		byte[] certificate = certificate(r);
		r.prefixedString(UTF8);
		for (int leg = 0; leg == 0 || leg == 1 && r.read(8) == 1; leg++) { // the first leg, then the second if legs is 1
			r.prefixedString(UTF8);
			r.prefixedString(BIG5);
			r.skip(4 * 8 + 32 + 3 * 8);
		}
		String refusal = futuresRefusal(r, certificate);
		r.read(8);
		String number = r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		r.prefixedString(UTF8);
		r.skip(2 * 8 + 32);
		int count = r.read(16);
		return refusal != null ? refused(code, refusal) : reduce(code, order(number, 230), count);
	}

	/**
	 * 190 (OptionOrderQuery, the option orders of the day): per option order (230) its leg (commodity id, Big5 name, year,
	 * month, side, strike flagged, call/put, no price or quantity), the leg flag and a second leg laid out as the first if
	 * it has one, order number, account signature and account
	 * (empty), time in force, offset and price type as ordered, price x1000, no stop price, the quantities ordered / dealt /
	 * cancelled, the flag (Order.tradeFlag), status (OrderStatus, as 180), the date, minutes and seconds it was placed, no
	 * message, and no remark.
	 */
	byte[] optionOrderList() {
		Bits w = new Bits();
		List<Order> options = new ArrayList<Order>();
		for (Order o : orders) {
			if (o.function == 230) {
				options.add(o);
			}
		}
		w.write(8, 190).write(8, 1).prefixed(new byte[0]).write(8, 1).write(8, options.size());
		for (Order o : options) {
			w.prefixed(o.code.getBytes(BIG5)).prefixed(o.name.getBytes(BIG5)).write(8, o.year).write(8, o.month).write(8, o.side);
			w.write(8, 1).write(32, o.strike).write(8, o.callPut).write(8, 0).write(8, 0).write(8, o.second == null ? 0 : 1);
			if (o.second != null) {
				w.prefixed(o.second.code.getBytes(BIG5)).prefixed(o.second.name.getBytes(BIG5)).write(8, o.second.year).write(8, o.second.month).write(8, o.second.side);
				w.write(8, 1).write(32, o.second.strike).write(8, o.second.callPut).write(8, 0).write(8, 0);
			}
			w.prefixed(String.format("%05d", o.no).getBytes(UTF8)).prefixed(new byte[0]).prefixed(new byte[0]);
			w.write(8, o.timeInForce).write(8, o.offset).write(8, o.priceType).write(32, o.price).write(32, 0);
			w.write(16, o.quantity).write(16, o.dealt).write(16, o.cancelled).write(8, o.tradeFlag()).write(8, o.status());
			w.write(16, packDate(o.placedAt.toLocalDate())).write(16, o.placedAt.getHour() * 60 + o.placedAt.getMinute())
					.write(8, o.placedAt.getSecond()).write(8, 0).prefixed(new byte[0]);
		}
		return w.bytes();
	}

	/**
	 * 191 (OptionHoldingQuery, the classic options query's deals): [191][1][order header of kind 31][0 8][0 8]. For the
	 * login and futures account the header names (else result 0 and the refusal, 8-bit length, Big5); per option order
	 * (230) that dealt, as OptionHoldingQuery and OrderRecord4 read it: its leg laid out as 190's, the leg flag and a
	 * second leg if it has one, the order number (the first string as 190's, the second the one the query shows), the
	 * account, the offset, the deal price x1000 (it deals in full at its price), the quantities ordered, dealt and open,
	 * no fee or tax (market 0 and no text each), the deal's date, minutes of the day and seconds, no remark and 0.
	 */
	byte[] optionDeals(Bits r) {
		String[] login = classicAccount(r, "F");
		r.read(8);
		r.read(8);
		Bits w = new Bits();
		w.write(8, 191).write(8, 1).prefixed(new byte[0]);
		if (login == null) {
			return w.write(8, 0).prefixed("查無帳號".getBytes(BIG5)).bytes();
		}
		List<Order> deals = new ArrayList<Order>();
		for (Order o : orders) {
			if (o.function == 230 && o.dealt > 0) {
				deals.add(o);
			}
		}
		w.write(8, 1).write(8, deals.size());
		for (Order o : deals) {
			for (Order leg : o.second == null ? new Order[] { o } : new Order[] { o, o.second }) {
				w.prefixed(leg.code.getBytes(BIG5)).prefixed(leg.name.getBytes(BIG5)).write(8, leg.year).write(8, leg.month).write(8, leg.side);
				w.write(8, 1).write(32, leg.strike).write(8, leg.callPut).write(8, 0).write(8, 0);
				if (leg == o) {
					w.write(8, o.second == null ? 0 : 1);
				}
			}
			byte[] number = String.format("%05d", o.no).getBytes(UTF8);
			w.prefixed(number).prefixed(number).prefixed(login[1].getBytes(UTF8));
			w.write(8, o.offset).write(32, o.price).write(16, o.quantity).write(16, o.dealt).write(16, o.open());
			w.write(8, 0).prefixed(new byte[0]).write(8, 0).prefixed(new byte[0]);
			w.write(16, packDate(o.dealtAt.toLocalDate())).write(16, o.dealtAt.getHour() * 60 + o.dealtAt.getMinute())
					.write(8, o.dealtAt.getSecond()).prefixed(new byte[0]).write(8, 0);
		}
		return w.bytes();
	}

	/** The acknowledgement layout of 200/201/202/220: message, state, then order number fields. */
	static byte[] orderAck(int code, Order order, boolean withStatus) {
		return order == null ? orderAck(code, null, withStatus, 0, "") : orderAck(code, order, withStatus, order.state, order.state == 2 ? "委託失敗" : "委託成功");
	}

	static byte[] orderAck(int code, Order order, boolean withStatus, int state, String text) {
		Bits w = new Bits();
		w.write(8, code).write(8, 1).prefixed(new byte[0]);
		if (order == null) {
			w.write(8, 0).prefixed("查無委託".getBytes(BIG5));
			if (withStatus) {
				w.prefixed(new byte[0]);
			}
			return w.bytes();
		}
		byte[] message = text.getBytes(BIG5);
		w.write(8, 1).write(8, message.length).raw(message).prefixed(new byte[0]).prefixed(new byte[0]).prefixed(new byte[0]);
		if (withStatus) {
			w.write(8, state);
		}
		w.write(8, state).write(16, order.no).write(16, order.quantity).write(8, 0).write(16, 0)
				.prefixed(String.valueOf(order.no).getBytes(UTF8));
		return w.bytes();
	}

	/** MSB-first bit fields, as data.format.BitWriter/BitReader. */
	static class Bits {
		private byte[] data;
		int position;

		Bits() {
			data = new byte[256];
		}

		Bits(byte[] data) {
			this.data = data;
		}

		Bits write(int size, int value) {
			for (int i = size - 1; i >= 0; i--) {
				if (position / 8 >= data.length) {
					data = java.util.Arrays.copyOf(data, data.length * 2);
				}
				if (((value >> i) & 1) != 0) {
					data[position / 8] |= (byte) (0x80 >> (position % 8));
				}
				position++;
			}
			return this;
		}

		Bits raw(byte[] bytes) {
			for (byte b : bytes) {
				write(8, b & 0xff);
			}
			return this;
		}

		Bits prefixed(byte[] bytes) {
			return write(8, bytes.length).raw(bytes);
		}

		Bits fixedString(String s, int length) {
			byte[] bytes = s.getBytes(UTF8);
			for (int i = 0; i < length; i++) {
				write(8, i < bytes.length ? bytes[i] & 0xff : 0);
			}
			return this;
		}

		int read(int size) {
			int value = 0;
			for (int i = 0; i < size; i++) {
				int bit = position / 8 < data.length ? (data[position / 8] >> (7 - position % 8)) & 1 : 0;
				value = value << 1 | bit;
				position++;
			}
			return value;
		}

		void skip(int bits) {
			position += bits;
		}

		String fixed(int length) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < length; i++) {
				int c = read(8);
				if (c != 0) {
					out.write(c);
				}
			}
			return new String(out.toByteArray(), UTF8);
		}

		String prefixedString(Charset charset) {
			int length = read(8);
			byte[] bytes = new byte[length];
			for (int i = 0; i < length; i++) {
				bytes[i] = (byte) read(8);
			}
			return new String(bytes, charset);
		}

		byte[] bytes() {
			return java.util.Arrays.copyOf(data, (position + 7) / 8);
		}
	}
}
