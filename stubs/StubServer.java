/*
 * Stand-in server, not the real thing: it answers for every server the app calls, which can't be
 * reached here: the three job sites (zhaopin, 51job, chinahr) and the app's own server. JDK only.
 * It does their work from the data files beside it: searches jobs.tsv with the filters and pages
 * the app sends, serves the job pages, signs in against accounts.tsv (a wrong password is refused),
 * records applications, compares versions with stub.properties, counts installs and start-ups and
 * registers app accounts. It listens on 127.0.0.1:80 and, for the sign-ins, which it takes over https
 * only, on :443 with a certificate it makes with keytool; the JVM is given stubs/hosts and that
 * certificate's store.
 * It speaks plain HTTP/1.1 itself, one request a connection, so that header names go out as written.
 * Run alone: java stubs/StubServer.java (as root, from the project folder).
 */
package stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServer {

	static final File DIR = new File("stubs");
	static final String KEYSTORE = System.getProperty("stub.keystore", "target/stub-keystore.p12");
	static final String STORE_PASSWORD = "stubpass";
	static final int PAGE_SIZE = 5;
	/** The paths that carry a password, answered over https only. */
	static final List<String> SIGN_INS = Arrays.asList("/account/login", "/modules/jsperson/login_ajax.php", "/my/My_Pmc.php",
			"/talentPlant/UserController/userlogin.do", "/talentPlant/UserController/userregister.do");
	static final String[] TYPE_LABELS = { "", "兼职", "全职", "", "实习" };
	/** 51job's salary codes (providesalary): code, from, to. */
	static final String[][] QCWY_SALARIES = { { "01", "0", "2000" }, { "02", "2001", "4000" },
			{ "03", "4001", "6000" }, { "04", "6001", "8000" }, { "05", "8001", "10000" },
			{ "06", "10001", "99999" } };

	/** The newest app version the app's server offers; a test may change it. */
	public static volatile String latestVersion;
	/** "site account job" of each recorded application, each once. */
	public static final Set<String> applications = Collections.synchronizedSet(new LinkedHashSet<String>());
	public static final Set<String> installs = Collections.synchronizedSet(new LinkedHashSet<String>());
	public static volatile int startups;

	static List<Map<String, String>> jobs;
	static List<Map<String, String>> cities;
	static List<Map<String, String>> accounts;
	static final Map<String, Map<String, String>> sessions = new HashMap<String, Map<String, String>>();
	static boolean started;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stub server: http on 127.0.0.1:80, https on 127.0.0.1:443; hosts in " + new File(DIR, "hosts"));
		Thread.currentThread().join();
	}

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		jobs = table("jobs.tsv", "site id name corp city type cat salmin salmax date size nature edu years heads desc req welfare");
		cities = table("cities.tsv", "city province zlzp qcwy");
		accounts = table("accounts.tsv", "site user password resume userid email");
		for (Map<String, String> account : accounts) {
			account.put("md5", md5(account.get("password")));
		}
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(new File(DIR, "stub.properties"))) {
			settings.load(in);
		}
		latestVersion = settings.getProperty("latestVersion");

		InetAddress local = InetAddress.getByName("127.0.0.1");
		serve(new ServerSocket(80, 50, local));
		serve(serverContext().getServerSocketFactory().createServerSocket(443, 50, local));
		started = true;
	}

	/** The JDK's own TLS server context, made while a Conscrypt provider (Robolectric's) is set aside. */
	static SSLContext serverContext() throws Exception {
		if (!new File(KEYSTORE).exists()) {
			new File(KEYSTORE).getAbsoluteFile().getParentFile().mkdirs();
			String keytool = System.getProperty("java.home") + "/bin/keytool";
			Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
					"-validity", "3650", "-dname", "CN=passport.zhaopin.com", "-ext",
					"SAN=dns:passport.zhaopin.com,dns:www.chinahr.com,dns:my.51job.com,dns:app.jobsite.example",
					"-storetype", "PKCS12", "-keystore", KEYSTORE,
					"-storepass", STORE_PASSWORD).inheritIO().start();
			if (p.waitFor() != 0) {
				throw new IllegalStateException("keytool failed");
			}
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			store.load(in, STORE_PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(store, STORE_PASSWORD.toCharArray());
		Provider conscrypt = null;
		for (Provider provider : Security.getProviders()) {
			if (provider.getName().startsWith("Conscrypt")) {
				conscrypt = provider;
				Security.removeProvider(provider.getName());
			}
		}
		try {
			SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
			context.init(kmf.getKeyManagers(), null, null);
			context.createSSLEngine();
			return context;
		} finally {
			if (conscrypt != null) {
				Security.insertProviderAt(conscrypt, 1);
			}
		}
	}

	static List<Map<String, String>> table(String file, String columns) throws Exception {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		String[] names = columns.split(" ");
		for (String line : Files.readAllLines(new File(DIR, file).toPath(), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#") || line.startsWith(names[0] + "\t")) {
				continue;
			}
			String[] values = line.split("\t");
			Map<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < names.length; i++) {
				row.put(names[i], i < values.length ? values[i] : "");
			}
			rows.add(row);
		}
		return rows;
	}

	/**
	 * One request; the answer is chosen by the path, which tells the servers apart (all their names
	 * lead to this one machine).
	 */
	static void handle(Exchange ex) {
		try {
			String path = ex.path;
			Map<String, String> q = ex.params();
			Map<String, String> cookies = ex.cookies();
			Map<String, String> job = search(null, j -> path.matches("/(job/)?" + j.get("id") + "\\.html?")).stream()
					.findFirst().orElse(null);
			if (SIGN_INS.contains(path) && !ex.secure) {
				text(ex, 403, "sign in over https");
			} else if (path.startsWith("/talentPlant/")) {
				appServer(ex, path, q);
			} else if (path.endsWith(".apk")) {
				reply(ex, 200, "application/vnd.android.package-archive",
						"stand-in file: not an apk signed with the app's key".getBytes(StandardCharsets.UTF_8));
			} else if (job != null) {
				String charset = job.get("site").equals("qcwy") ? "GB2312" : "UTF-8";
				String page = job.get("site").equals("zlzp") ? ZLZP_PAGE : job.get("site").equals("qcwy") ? QCWY_PAGE : ZHYC_PAGE;
				reply(ex, 200, "text/html; charset=" + charset, ("<html><body>" + fill(page, job) + "</body></html>").getBytes(charset));
			} else if (path.equals("/jobs/searchresult.ashx")) {
				text(ex, 200, searchZlzp(q));
			} else if (path.equals("/account/login")) {
				Map<String, String> account = account("zlzp", q.get("loginname"), q.get("Password"));
				if (account == null) {
					text(ex, 401, "{\"code\":401,\"msg\":\"用户名或密码错误\"}");
				} else {
					ex.setCookies.add("zpsession=" + session(account) + "; Domain=.zhaopin.com; Path=/");
					text(ex, 200, "{\"code\":200,\"resumeId\":\"" + account.get("resume") + "\"}");
				}
			} else if (path.equals("/v5/FastApply/resumeinfo.aspx")) {
				Map<String, String> account = sessions.get(cookies.get("zpsession"));
				apply(ex, "zlzp", account, account != null && account.get("resume").equals(q.get("rv")),
						q.get("j"), "UTF-8");
			} else if (path.equals("/jobsearch/search_result.php")) {
				reply(ex, 200, "text/html; charset=gb2312", searchQcwy(q).getBytes("GB2312"));
			} else if (path.equals("/my/My_Pmc.php")) {
				Map<String, String> account = account("qcwy", q.get("username"), q.get("userpwd"));
				if (account == null) {
					reply(ex, 200, "text/html; charset=gb2312", "<p>用户名或密码错误</p>".getBytes("GB2312"));
				} else {
					ex.setCookies.add("51job=cuserid%3D" + account.get("userid") + (account.get("resume").isEmpty() ? ""
							: "%26%7C%26cresumeid%3D" + account.get("resume")) + "%26%7C%26; Domain=.51job.com; Path=/");
					reply(ex, 200, "text/html; charset=gb2312", ("<ul><li class=\"sel\"><a href=\"http://my.51job.com/my/"
							+ account.get("userid") + "/My_Pmc.php?type=1\">我的51job</a></li></ul>").getBytes("GB2312"));
				}
			} else if (path.equals("/sc/sendtwo/send_resume_new.php")) {
				Map<String, String> account = find("qcwy", a -> a.get("userid").equals(q.get("accid")));
				apply(ex, "qcwy", account, account != null && account.get("resume").equals(q.get("rsmid")),
						q.getOrDefault("jobiduni", "").replaceAll("[()]", ""), "GB2312");
			} else if (path.startsWith("/so/")) {
				text(ex, 200, searchZhyc(path));
			} else if (path.equals("/modules/jsperson/login_ajax.php")) {
				Map<String, String> account = account("zhyc", q.get("uname"), q.get("password"));
				if (account == null) {
					text(ex, 200, "{\"code\":\"400\",\"msg\":\"用户名或密码错误\"}");
				} else {
					ex.setCookies.add("chrsession=" + session(account) + "; Path=/");
					text(ex, 200, "{\"code\":\"200\",\"resume_id\":\"" + account.get("resume") + "\",\"user_id\":\""
							+ account.get("userid") + "\",\"uid\":\"" + account.get("userid") + "\",\"uname\":\""
							+ account.get("user") + "\",\"email\":\"" + account.get("email") + "\"}");
				}
			} else if (path.equals("/modules/jsapply/apply_job.php")) {
				Map<String, String> account = sessions.get(cookies.get("chrsession"));
				apply(ex, "zhyc", account, account != null
						&& ("zh_" + account.get("resume")).equals(q.get("resume_id[]")), q.get("job_id"), "UTF-8");
			} else {
				text(ex, 404, "not found: " + path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				text(ex, 500, String.valueOf(e));
			} catch (Exception ignored) {
			}
		}
	}

	/** The app's own server: version check, install and start-up counts, app accounts. */
	static void appServer(Exchange ex, String path, Map<String, String> q) throws Exception {
		String user = q.getOrDefault("usercode", "");
		Map<String, String> account = find("app", a -> a.get("user").equals(user));
		if (path.endsWith("/checkVersionNum.do")) {
			boolean newer = compareVersions(latestVersion, q.getOrDefault("versionNum", "0")) > 0;
			text(ex, 200, "{\"code\":" + (newer ? 400 : 200) + ",\"latestVersion\":\"" + latestVersion + "\"}");
		} else if (path.endsWith("/apkInstallNum.do")) {
			installs.add(q.getOrDefault("imei", ""));
			text(ex, 200, "{\"code\":200,\"installs\":" + installs.size() + "}");
		} else if (path.endsWith("/apkStartupNum.do")) {
			startups++;
			text(ex, 200, "{\"code\":200,\"startups\":" + startups + "}");
		} else if (path.endsWith("/userlogin.do")) {
			if (account != null && account.get("md5").equals(q.get("password"))) {
				text(ex, 200, "{\"code\":\"200\"}");
			} else {
				text(ex, 200, "{\"code\":\"400\",\"msg\":\"用户名或密码错误\"}");
			}
		} else if (path.endsWith("/userregister.do")) {
			if (account != null) {
				text(ex, 200, "{\"code\":\"400\",\"msg\":\"该手机号已注册\"}");
			} else if (user.isEmpty() || !q.containsKey("password")) {
				text(ex, 200, "{\"code\":\"400\",\"msg\":\"请输入手机号和密码\"}");
			} else {
				Map<String, String> added = new HashMap<String, String>();
				added.put("site", "app");
				added.put("user", user);
				added.put("md5", q.get("password"));
				synchronized (accounts) {
					accounts.add(added);
				}
				text(ex, 200, "{\"code\":\"200\"}");
			}
		} else {
			text(ex, 404, "not found: " + path);
		}
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	static Map<String, String> find(String site, Predicate<Map<String, String>> test) {
		synchronized (accounts) {
			for (Map<String, String> a : accounts) {
				if (a.get("site").equals(site) && test.test(a)) {
					return a;
				}
			}
		}
		return null;
	}

	/** The account with this user name and password, or null. */
	static Map<String, String> account(String site, String user, String password) {
		return find(site, a -> a.get("user").equals(user) && a.get("password").equals(password));
	}

	static String session(Map<String, String> account) {
		String token = UUID.randomUUID().toString().replace("-", "");
		synchronized (sessions) {
			sessions.put(token, account);
		}
		return token;
	}

	/** Records an application to each of the jobs (ids joined by ","), if allowed. */
	static void apply(Exchange ex, String site, Map<String, String> account, boolean allowed,
			String jobIds, String charset) throws Exception {
		if (!allowed || jobIds == null || jobIds.isEmpty()) {
			reply(ex, 403, "text/plain; charset=" + charset, "{\"code\":403,\"msg\":\"未登录或简历不符\"}".getBytes(charset));
			return;
		}
		for (String id : jobIds.split(",")) {
			if (applications.add(site + " " + account.get("user") + " " + id)) {
				System.out.println("stub server: applied on " + site + " as " + account.get("user") + " to job " + id);
			}
		}
		reply(ex, 200, "text/plain; charset=" + charset, ("{\"code\":200,\"applied\":" + jobIds.split(",").length + "}").getBytes(charset));
	}

	// ---- the three sites' pages

	static final String ZLZP_ROW = "<table class=\"newlist\"><tr><td class=\"zwmc\"><a href=\"http://jobs.zhaopin.com/{id}.htm\">{name}</a></td>"
			+ "<td class=\"gsmc\">{corp}</td><td class=\"zwyx\">{sal}</td><td class=\"gzdd\">{city}</td><td class=\"gxsj\">{date}</td></tr></table>\n";
	static final String ZLZP_PAGE = "<h1>{name}</h1><h2>{corp}</h2><ul class=\"terminal-ul\"><li><span>工作性质：</span><strong>{typelabel}</strong></li>"
			+ "<li><span>工作经验：</span><strong>{years}</strong></li><li><span>最低学历：</span><strong>{edu}</strong></li>"
			+ "<li><span>招聘人数：</span><strong>{heads}</strong></li></ul><ul class=\"terminal-company\"><li><span>公司规模：</span><strong>{size}</strong></li>"
			+ "<li><span>公司性质：</span><strong>{nature}</strong></li></ul><div class=\"tab-inner-cont\"><h3>职位描述</h3><p>{desc}</p>"
			+ "<h3>任职要求</h3><p>{req}</p><h3>福利待遇</h3><p>{welfare}</p></div>";
	static final String QCWY_ROW = "<div class=\"el\"><p class=\"t1\"><a href=\"http://jobs.51job.com/job/{id}.html\">{name}</a></p><span class=\"t2\">{corp}</span>"
			+ "<span class=\"t3\">{city}</span><span class=\"t4\">{sal}</span><span class=\"t5\">{date}</span></div>\n";
	static final String QCWY_PAGE = "<h1>{name}</h1><p class=\"cname\">{corp}</p><p><span class=\"label\">工作性质:</span><span class=\"txt\">{typelabel}</span>"
			+ "<span class=\"label\">工作经验:</span><span class=\"txt\">{years}</span><span class=\"label\">学历:</span><span class=\"txt\">{edu}</span>"
			+ "<span class=\"label\">招聘:</span><span class=\"txt\">{heads}</span><span class=\"label\">规模:</span><span class=\"txt\">{size}</span>"
			+ "<span class=\"label\">性质:</span><span class=\"txt\">{nature}</span></p><div class=\"bmsg job_msg\">{desc}</div>"
			+ "<div class=\"bmsg job_req\">{req}</div><div class=\"bmsg job_welfare\">{welfare}</div>";
	static final String ZHYC_ROW = "<li class=\"jobList\"><a class=\"job-name\" href=\"http://www.chinahr.com/job/{id}.html\">{name}</a><span class=\"comp-name\">{corp}</span>"
			+ "<span class=\"job-address\">{city}</span><span class=\"job-salary\">{sal}</span><span class=\"job-time\">{date}</span></li>\n";
	static final String ZHYC_PAGE = "<h1>{name}</h1><h2>{corp}</h2><dl><dt>工作性质</dt><dd>{typelabel}</dd><dt>工作经验</dt><dd>{years}</dd>"
			+ "<dt>学历要求</dt><dd>{edu}</dd><dt>招聘人数</dt><dd>{heads}</dd><dt>公司规模</dt><dd>{size}</dd><dt>公司性质</dt><dd>{nature}</dd></dl>"
			+ "<div class=\"job_intro_info\">{desc}</div><div class=\"job_require\">{req}</div><div class=\"job_welfare\">{welfare}</div>";

	/** zhaopin: jl (city or province name, or city code), et (type), sf/st (salary), sj (categories joined by ";"), p. */
	static String searchZlzp(Map<String, String> q) {
		List<Map<String, String>> found = search("zlzp", job -> {
			String jl = q.getOrDefault("jl", "");
			Map<String, String> city = city(job);
			return (jl.isEmpty() || jl.equals(job.get("city")) || jl.equals(city.get("province")) || jl.equals(city.get("zlzp")))
					&& (!q.containsKey("et") || q.get("et").equals(job.get("type")))
					&& salaryOverlaps(job, q.get("sf"), q.get("st"))
					&& (!q.containsKey("sj") || Arrays.asList(q.get("sj").split(";")).contains(job.get("cat")));
		});
		return "<html><body><div class=\"search_yx_tj\">共<em>" + found.size() + "</em>个职位满足条件</div>\n"
				+ rows(found, ZLZP_ROW, q.get("p")) + "</body></html>";
	}

	/** 51job: jobarea (city code), jobterm (0 full-time, 1 part-time or internship), keyword, funtype, providesalary, curr_page. */
	static String searchQcwy(Map<String, String> q) {
		String[] salary = { null, null };
		for (String[] s : QCWY_SALARIES) {
			if (s[0].equals(q.get("providesalary"))) {
				salary = new String[] { s[1], s[2] };
			}
		}
		String[] range = salary;
		List<Map<String, String>> found = search("qcwy", job -> {
			String term = q.get("jobterm");
			String keyword = q.get("keyword");
			return (!q.containsKey("jobarea") || q.get("jobarea").equals(city(job).get("qcwy")))
					&& (term == null || term.equals(job.get("type").equals("2") ? "0" : "1"))
					&& (keyword == null || job.get("name").contains(keyword) || label(job).equals(keyword))
					&& (!q.containsKey("funtype") || Arrays.asList(q.get("funtype").split(",")).contains(job.get("cat")))
					&& salaryOverlaps(job, range[0], range[1]);
		});
		String page = q.getOrDefault("curr_page", "1");
		return "<html><body><table><tr><td class=\"navBold\">共" + found.size() + "条职位</td><td>" + page + " / "
				+ found.size() + "</td></tr></table>\n" + rows(found, QCWY_ROW, page) + "</body></html>";
	}

	/** chinahr: /so/0/a-b-c-d-e-TYPE-.../pPAGE, TYPE 1 full-time, 2 part-time, 3 internship, 0 any. */
	static String searchZhyc(String path) {
		String[] parts = path.split("/");
		String type = parts[3].split("-")[5];
		String wanted = type.equals("1") ? "2" : type.equals("2") ? "1" : type.equals("3") ? "4" : null;
		List<Map<String, String>> found = search("zhyc", job -> wanted == null || wanted.equals(job.get("type")));
		return "<html><body><div class=\"total\">共<em>" + found.size() + "</em>个职位</div><ul class=\"resultList\">\n"
				+ rows(found, ZHYC_ROW, parts[4].substring(1)) + "</ul></body></html>";
	}

	static List<Map<String, String>> search(String site, Predicate<Map<String, String>> filter) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> job : jobs) {
			if ((site == null || job.get("site").equals(site)) && filter.test(job)) {
				found.add(job);
			}
		}
		return found;
	}

	static boolean salaryOverlaps(Map<String, String> job, String from, String to) {
		return (from == null || Integer.parseInt(job.get("salmax")) >= Integer.parseInt(from))
				&& (to == null || Integer.parseInt(job.get("salmin")) <= Integer.parseInt(to));
	}

	static Map<String, String> city(Map<String, String> job) {
		for (Map<String, String> city : cities) {
			if (city.get("city").equals(job.get("city"))) {
				return city;
			}
		}
		return Collections.emptyMap();
	}

	static String label(Map<String, String> job) {
		return TYPE_LABELS[Integer.parseInt(job.get("type"))];
	}

	/** The rows of one page (1 when page is missing) of the found jobs. */
	static String rows(List<Map<String, String>> found, String template, String page) {
		int p = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
		StringBuilder html = new StringBuilder();
		for (int i = (p - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), p * PAGE_SIZE); i++) {
			html.append(fill(template, found.get(i)));
		}
		return html.toString();
	}

	static String fill(String template, Map<String, String> job) {
		Map<String, String> values = new LinkedHashMap<String, String>(job);
		values.put("sal", job.get("salmin") + "-" + job.get("salmax"));
		values.put("typelabel", label(job));
		String out = template;
		for (Map.Entry<String, String> e : values.entrySet()) {
			out = out.replace("{" + e.getKey() + "}", e.getValue());
		}
		return out;
	}

	// ---- plumbing

	static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	});

	static void serve(ServerSocket server) {
		POOL.execute(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					POOL.execute(() -> connection(socket));
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		});
	}

	/** Reads one request, answers it and closes the connection. */
	static void connection(Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(15000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			String[] request = line(in).split(" ");
			Exchange ex = new Exchange();
			ex.secure = s instanceof SSLSocket;
			int mark = request[1].indexOf('?');
			// URLDecoder also turns '+' in the path into a space, whereas standard URL path
			// decoding leaves '+' as it is.
			ex.path = URLDecoder.decode(mark < 0 ? request[1] : request[1].substring(0, mark), "UTF-8");
			ex.query = mark < 0 ? "" : request[1].substring(mark + 1);
			for (String header = line(in); !header.isEmpty(); header = line(in)) {
				int colon = header.indexOf(':');
				ex.headers.merge(header.substring(0, colon).trim(), header.substring(colon + 1).trim(), (a, b) -> a + "; " + b);
			}
			ex.body = in.readNBytes(Integer.parseInt(ex.headers.getOrDefault("Content-Length", "0")));
			handle(ex);
			// Every answer closes the connection after one request, unlike HTTP/1.1's default of
			// persistent connections, and any status from 300 up gets the phrase Refused whatever
			// its code.
			StringBuilder head = new StringBuilder("HTTP/1.1 " + ex.status + (ex.status < 300 ? " OK" : " Refused")
					+ "\r\nContent-Type: " + ex.type + "\r\nContent-Length: " + ex.reply.length + "\r\nConnection: close\r\n");
			for (String cookie : ex.setCookies) {
				head.append("Set-Cookie: ").append(cookie).append("\r\n");
			}
			OutputStream out = s.getOutputStream();
			out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
			out.write(ex.reply);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String line(InputStream in) throws Exception {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString("UTF-8");
	}

	/** One request and, once handled, its answer. */
	static class Exchange {
		String path, query;
		boolean secure;
		byte[] body;
		final Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		final List<String> setCookies = new ArrayList<String>();
		int status;
		String type;
		byte[] reply;

		/** The query's and the form body's parameters. */
		Map<String, String> params() throws Exception {
			Map<String, String> q = new HashMap<String, String>();
			for (String part : (query + "&" + new String(body, StandardCharsets.UTF_8)).split("&")) {
				int eq = part.indexOf('=');
				if (eq > 0) {
					q.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
				}
			}
			return q;
		}

		Map<String, String> cookies() {
			Map<String, String> cookies = new HashMap<String, String>();
			for (String cookie : headers.getOrDefault("Cookie", "").split(";")) {
				int eq = cookie.indexOf('=');
				if (eq > 0) {
					cookies.put(cookie.substring(0, eq).trim(), cookie.substring(eq + 1).trim());
				}
			}
			return cookies;
		}
	}

	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	static void text(Exchange ex, int status, String text) throws Exception {
		reply(ex, status, "text/html; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	static void reply(Exchange ex, int status, String type, byte[] body) {
		ex.status = status;
		ex.type = type;
		ex.reply = body;
	}
}
