// Stand-in for the booking service's server (api.travelapp.example): a small HTTPS server on 127.0.0.1:443 that
// keeps accounts, sessions, validate codes, guides, schedules, coupons and images in memory, seeded from
// backend/seed.json on the class path. The static calls below are the other parties' part: the SMS/mail gateway
// (lastCode), the guide (askToStart, finishService, guideLocation), the payment service (markPaid).
// Its key is the test-only PKCS12 keystore the build makes (target/backend-tls.p12, see the pom); the pom's
// backend.keystore and backend.keystore.password name it.
// Run alone (org.json comes from android-all on the Maven class path):
//   mvn -q generate-test-resources dependency:build-classpath -Dmdep.outputFile=target/cp.txt
//   java -cp target/classes:$(cat target/cp.txt) backend.BackendServer
package backend;

import com.baidu.android.pushservice.PushManager;
import com.easemob.chat.EMChatManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer implements HttpHandler {

    static final String IMAGE_HOST = "https://api.travelapp.example/travelapp/images/";
    static final long CODE_LIFETIME = 10 * 60 * 1000L;
    static final long SESSION_LIFETIME = 24 * 60 * 60 * 1000L;
    static final long LOCATION_LIFETIME = 10 * 60 * 1000L;
    static final int CANCELLED = 6;

    static class Account {
        int id, sex;
        String phone, email, passwd, name, portrait, imUserId, imPassword, pushToken;
        double latitude, longitude;
    }

    static class Guide {
        int id, sex, scoreSum, scoreNum, reservation, chargePerHour;
        String name, portrait, introduction;
        List<String> areas = new ArrayList<String>();
        List<JSONObject> talks = new ArrayList<JSONObject>();
        double latitude, longitude;
        long locationTime;
    }

    static class Coupon {
        String code, name, expiration;
        int value, owner, usedBy;
    }

    static class Schedule {
        int id, userId, orderStatus = 1, paymentStatus, chargeFinal;
        Guide guide;
        String date, area, startTime, endTime;
        boolean depositPaid, evaluated;
        Coupon coupon, serviceCoupon;
        JSONObject charge;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static HttpsServer server;
    private static final Random random = new Random();
    static JSONObject version;
    static List<JSONObject> areas;
    static Map<Integer, Guide> guides;
    static Map<String, Coupon> coupons;
    static Map<Integer, Account> accounts;
    static Map<String, Object[]> sessions;   // sessionid -> {user id, expiry}
    static Map<String, Object[]> codes;      // phone or email -> {code, expiry}
    static Map<Integer, Schedule> schedules;
    static Map<String, byte[]> uploads;
    static int nextUserId, nextScheduleId, nextImageId, nextChargeId;

    /**
     * Starts the server once per JVM, with fresh seed data. A test sandbox (another class loader, e.g. another
     * graphics mode) has its own copy of this class: that copy takes the port over from the one listening.
     */
    public static synchronized void start() {
        Object listening = System.getProperties().get("backend.server");
        if (server != null && server == listening)
            return;
        if (listening instanceof HttpServer)
            ((HttpServer) listening).stop(0);
        try {
            reset();
            server = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server.createContext("/travelapp/", new BackendServer());
            server.start();
            System.getProperties().put("backend.server", server);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("backend: can't listen on 127.0.0.1:443", e);
        }
    }

    /** The server's key from the test-only keystore the build makes. */
    static SSLContext sslContext() throws IOException, GeneralSecurityException {
        char[] password = System.getProperty("backend.keystore.password", "backend-test").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend-tls.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        // the JDK's TLS sets up its EC groups with its first engine: do it now, before Robolectric puts Conscrypt
        // first, whose EC parameters it can't take (with Conscrypt first already, "TLS" is Conscrypt's own)
        context.createSSLEngine();
        return context;
    }

    /** Drops every change and loads the seed data again. */
    public static synchronized void reset() {
        try {
            JSONObject seed = new JSONObject(new String(read(BackendServer.class.getResourceAsStream("/backend/seed.json")),
                    StandardCharsets.UTF_8));
            version = seed.getJSONObject("version");
            areas = new ArrayList<JSONObject>();
            guides = new LinkedHashMap<Integer, Guide>();
            coupons = new LinkedHashMap<String, Coupon>();
            accounts = new LinkedHashMap<Integer, Account>();
            sessions = new HashMap<String, Object[]>();
            codes = new HashMap<String, Object[]>();
            schedules = new LinkedHashMap<Integer, Schedule>();
            uploads = new HashMap<String, byte[]>();
            nextUserId = nextScheduleId = nextImageId = nextChargeId = 1;
            JSONArray list = seed.getJSONArray("service_areas");
            for (int i = 0; i < list.length(); i++)
                areas.add(list.getJSONObject(i));
            list = seed.getJSONArray("guides");
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                Guide g = new Guide();
                g.id = o.getInt("guide_id");
                g.name = o.getString("guide_name");
                g.sex = o.getInt("sex");
                g.portrait = IMAGE_HOST + o.getString("portrait");
                g.introduction = o.getString("introduction");
                g.scoreNum = o.getInt("score_num");
                g.scoreSum = o.getInt("average_score") * g.scoreNum;
                g.reservation = o.getInt("reservation");
                g.chargePerHour = o.getInt("charge_per_hour");
                JSONArray a = o.getJSONArray("service_areas");
                for (int k = 0; k < a.length(); k++)
                    g.areas.add(a.getString(k));
                a = o.getJSONArray("talks");
                for (int k = a.length() - 1; k >= 0; k--)
                    g.talks.add(a.getJSONObject(k));
                guides.put(g.id, g);
            }
            list = seed.getJSONArray("coupons");
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                Coupon c = new Coupon();
                c.code = o.getString("coupon_code");
                c.name = o.getString("coupon_name");
                c.value = o.getInt("value");
                c.expiration = o.getString("expiration_date");
                coupons.put(c.code, c);
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend: bad seed.json", e);
        }
    }

    /** The SMS/mail gateway's part: the last validate code sent to this phone number or email. */
    public static synchronized String lastCode(String account) {
        Object[] code = codes.get(account);
        return code == null ? null : (String) code[0];
    }

    /** An account as register makes it; the password is the plain one. Returns the user id. */
    public static synchronized int addAccount(String account, String password, String userName, int sex) {
        return newAccount(account, md5(password), userName, sex, "").id;
    }

    /** A new guide joins, unrated and without talks, serving one area. Returns the guide id. */
    public static synchronized int addGuide(String name, int sex, String area) {
        Guide g = new Guide();
        g.id = guides.size() + 1;
        g.name = name;
        g.sex = sex;
        g.portrait = IMAGE_HOST + "guide_3.png";
        g.introduction = "";
        g.areas.add(area);
        guides.put(g.id, g);
        return g.id;
    }

    /** The guide's part: asks to start the service of a booked (deposit paid) schedule. */
    public static void askToStart(int scheduleId) {
        String message;
        synchronized (BackendServer.class) {
            Schedule s = schedules.get(scheduleId);
            if (s == null || s.orderStatus != 1 || !s.depositPaid)
                throw new IllegalStateException("schedule " + scheduleId + " is not booked");
            s.orderStatus = 2;
            message = push(s, "ORDER_APPLY_START", "游伴" + s.guide.name + "申请开始服务");
        }
        PushManager.deliverMessage(message);
    }

    /** The guide's part: ends a service in progress; the fee (less the best coupon left) is then due. */
    public static void finishService(int scheduleId) {
        String message;
        synchronized (BackendServer.class) {
            Schedule s = schedules.get(scheduleId);
            if (s == null || s.orderStatus != 4)
                throw new IllegalStateException("schedule " + scheduleId + " is not in service");
            Date end = new Date();
            long started = parseTime(s.startTime);
            long hours = Math.max(1, (end.getTime() - started + 3599999) / 3600000);
            s.serviceCoupon = bestCoupon(s.userId);
            if (s.serviceCoupon != null)
                s.serviceCoupon.usedBy = s.id;
            s.chargeFinal = (int) Math.max(0, hours * s.guide.chargePerHour * 100
                    - (s.serviceCoupon == null ? 0 : s.serviceCoupon.value));
            s.endTime = time(end);
            s.orderStatus = 5;
            s.paymentStatus = s.chargeFinal > 0 ? 1 : 2;
            message = push(s, "ORDER_FINISHED", "游伴" + s.guide.name + "已结束服务，请支付服务费");
        }
        PushManager.deliverMessage(message);
    }

    /** The payment service's part: the charge issued for this schedule (deposit, else service fee) was paid. */
    public static synchronized void markPaid(int scheduleId) {
        Schedule s = schedules.get(scheduleId);
        if (s == null || s.charge == null)
            throw new IllegalStateException("schedule " + scheduleId + " has no charge to pay");
        if (!s.depositPaid)
            s.depositPaid = true;
        else
            s.paymentStatus = 2;
        s.charge = null;
    }

    /** The guide's part: the guide app reports where the guide is. */
    public static synchronized void guideLocation(int guideId, double latitude, double longitude) {
        Guide g = guides.get(guideId);
        g.latitude = latitude;
        g.longitude = longitude;
        g.locationTime = System.currentTimeMillis();
    }

    /** The guide's part: where the guide app sees its customer, as the customer's app last reported it. */
    public static synchronized double[] userLocation(int userId) {
        Account a = accounts.get(userId);
        return new double[] {a.latitude, a.longitude};
    }

    /** Every session opened so far times out. */
    public static synchronized void expireSessions() {
        sessions.clear();
    }

    /** The publisher's part: a new app version becomes the current one. */
    public static synchronized void publishVersion(int versionCode, String versionName) {
        try {
            version.put("version_code", versionCode).put("version_name", versionName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend: https://127.0.0.1:443/travelapp/ ; commands: paid|start|finish <schedule_id>");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                int id = Integer.parseInt(words[1]);
                if (words[0].equals("paid"))
                    markPaid(id);
                else if (words[0].equals("start"))
                    askToStart(id);
                else if (words[0].equals("finish"))
                    finishService(id);
            } catch (RuntimeException e) {
                System.out.println("backend: " + e);
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/travelapp/images/")) {
                byte[] image = image(path.substring("/travelapp/images/".length()));
                send(exchange, image == null ? 404 : 200, path.endsWith(".jpg") ? "image/jpeg" : "image/png",
                        image == null ? new byte[0] : image);
                return;
            }
            if (!path.startsWith("/travelapp/customer/")) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            Map<String, Object> params = params(exchange);
            JSONObject reply;
            synchronized (BackendServer.class) {
                try {
                    reply = call(path.substring("/travelapp/customer/".length()), params);
                    reply.put("code", 1).put("msg", "成功");
                } catch (Fail f) {
                    reply = new JSONObject().put("code", f.code).put("msg", f.getMessage());
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 200, "application/json; charset=utf-8",
                    "{\"code\":12,\"msg\":\"服务器出错了\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    static JSONObject call(String endpoint, Map<String, Object> p) throws JSONException {
        JSONObject reply = new JSONObject();
        Account user;
        Schedule s;
        Guide g;
        switch (endpoint) {
        case "talk/list_with_page": {
            g = guide(p);
            JSONArray page = new JSONArray();
            for (int i = integer(p, "start_index"); i < g.talks.size() && page.length() < integer(p, "count_limit"); i++) {
                JSONObject talk = g.talks.get(i);
                JSONArray images = new JSONArray();
                JSONArray names = talk.getJSONArray("images");
                for (int k = 0; k < names.length(); k++)
                    images.put(new JSONObject().put("image", IMAGE_HOST + names.getString(k))
                            .put("small_image", IMAGE_HOST + names.getString(k)));
                page.put(new JSONObject().put("talk_id", talk.getInt("talk_id")).put("words", talk.getString("words"))
                        .put("publish_date", talk.getString("publish_date")).put("talk_image_list", images));
            }
            return reply.put("count", page.length()).put("guide_talk_list", page);
        }
        case "base/upload_image": {
            Object data = p.get("image_data");
            byte[] image;
            try {
                image = data instanceof byte[] ? (byte[]) data : Base64.getMimeDecoder().decode(((String) data)
                        .replace('-', '+').replace('_', '/'));
            } catch (RuntimeException e) {
                throw new Fail(11, "图片数据错误");
            }
            boolean png = image.length > 4 && image[0] == (byte) 0x89 && image[1] == 'P';
            if (!png && !(image.length > 2 && image[0] == (byte) 0xFF && image[1] == (byte) 0xD8))
                throw new Fail(11, "图片数据错误");
            String uri = "upload_" + nextImageId++ + (png ? ".png" : ".jpg");
            uploads.put(uri, image);
            return reply.put("image_host", IMAGE_HOST).put("image_uri", uri);
        }
        case "base/check_version":
            return reply.put("has_new", version.getInt("version_code") > integer(p, "version_code") ? 1 : 0)
                    .put("version_name", version.getString("version_name"))
                    .put("version_code", version.getInt("version_code")).put("apk_url", version.getString("apk_url"));
        case "user/report_latitude_and_longitude":
            user = auth(p);
            user.latitude = Double.parseDouble(required(p, "latitude"));
            user.longitude = Double.parseDouble(required(p, "longitude"));
            return reply;
        case "schedule/evaluate_guide": {
            s = own(auth(p), p);
            int score = integer(p, "score");
            if (s.guide.id != integer(p, "guide_id") || score < 1 || score > 5)
                throw new Fail(11, "参数错误");
            if (s.orderStatus != 5 || s.evaluated)
                throw new Fail(109, "该订单不能评分");
            s.evaluated = true;
            s.guide.scoreSum += score;
            s.guide.scoreNum++;
            return reply;
        }
        case "schedule/pay_service":
            s = own(auth(p), p);
            if (s.orderStatus != 5 || s.paymentStatus != 1)
                throw new Fail(109, "该订单无需支付服务费");
            s.charge = charge(s, s.chargeFinal, integer(p, "payment_type"));
            return reply.put("payment_status", 1).put("payment_amount", s.chargeFinal).put("pingxx_charge", s.charge);
        case "schedule/get_schedule_info":
            return schedule(own(auth(p), p));
        case "schedule/cancel_order":
            s = own(auth(p), p);
            if (s.orderStatus != 1)
                throw new Fail(109, "该订单不能取消");
            s.orderStatus = CANCELLED;
            return reply;
        case "schedule/pay_reservation": {
            user = auth(p);
            g = guide(p);
            String date = required(p, "schedule_date"), area = required(p, "service_area");
            s = hold(user, g, date, area);
            Coupon coupon = null;
            String code = text(p, "coupon_code");
            if (code != null) {
                coupon = coupons.get(code);
                if (coupon == null || coupon.owner != user.id)
                    throw new Fail(11, "没有该优惠券");
                if (coupon.usedBy != 0 && (s == null || coupon.usedBy != s.id))
                    throw new Fail(108, "优惠券已被使用");
                if (coupon.expiration.compareTo(today()) < 0)
                    throw new Fail(12, "该优惠券已过期");
            }
            if (s == null) {
                s = new Schedule();
                s.id = nextScheduleId++;
                s.userId = user.id;
                s.guide = g;
                s.date = date;
                schedules.put(s.id, s);
            }
            s.area = area;
            if (s.coupon != null)
                s.coupon.usedBy = 0;
            s.coupon = coupon;
            if (coupon != null)
                coupon.usedBy = s.id;
            int amount = Math.max(0, g.reservation - (coupon == null ? 0 : coupon.value));
            s.charge = charge(s, amount, integer(p, "payment_type"));
            return reply.put("schedule_id", s.id).put("payment_status", 1).put("payment_amount", amount)
                    .put("pingxx_charge", s.charge);
        }
        case "schedule/preview_pay_reservation": {
            user = auth(p);
            g = guide(p);
            String date = required(p, "schedule_date"), area = required(p, "service_area");
            hold(user, g, date, area);
            Coupon coupon = bestCoupon(user.id);
            return reply.put("schedule_date", date).put("service_area", area).put("guide_name", g.name)
                    .put("guide_portrait", g.portrait)
                    .put("reservation_final", Math.max(0, g.reservation - (coupon == null ? 0 : coupon.value)))
                    .put("coupon_name", coupon == null ? JSONObject.NULL : coupon.name)
                    .put("coupon_code", coupon == null ? JSONObject.NULL : coupon.code);
        }
        case "schedule/list_wait_pay_order":
            return reply.put("schedule_list", schedules(auth(p), 5, 5, 1));
        case "schedule/list_all_wait_start_order":
            return reply.put("schedule_list", schedules(auth(p), 1, 5, 0));
        case "schedule/list_all_cancelled_order":
            return reply.put("schedule_list", schedules(auth(p), CANCELLED, CANCELLED, 0));
        case "coupon/list_my_coupon": {
            user = auth(p);
            JSONArray list = new JSONArray();
            for (Coupon c : coupons.values())
                if (c.owner == user.id && c.usedBy == 0)
                    list.put(new JSONObject().put("coupon_code", c.code).put("coupon_name", c.name)
                            .put("expiration_date", c.expiration));
            return reply.put("coupon_info_list", list);
        }
        case "coupon/add": {
            user = auth(p);
            Coupon c = coupons.get(required(p, "coupon_code"));
            if (c == null)
                throw new Fail(11, "没有该优惠券");
            if (c.owner == user.id)
                throw new Fail(106, "您不能重复领取该优惠券");
            if (c.owner != 0)
                throw new Fail(105, "该优惠券已被他人领取");
            if (c.expiration.compareTo(today()) < 0)
                throw new Fail(12, "该优惠券已过期");
            c.owner = user.id;
            return reply;
        }
        case "user/logout":
            user = auth(p);
            sessions.remove(text(p, "sessionid"));
            user.pushToken = null;
            return reply;
        case "user/save_userinfo": {
            user = auth(p);
            String email = text(p, "email");
            if (email != null) {
                Account other = find(email);
                if (other != null && other != user)
                    throw new Fail(104, "该邮箱已被绑定");
                checkCode(email, text(p, "validate_code"));
                user.email = email;
            }
            if (text(p, "user_name") != null)
                user.name = text(p, "user_name");
            if (text(p, "user_portrait") != null)
                user.portrait = text(p, "user_portrait");
            int sex = text(p, "sex") == null ? 0 : integer(p, "sex");
            if (sex == 1 || sex == 2)
                user.sex = sex;
            return reply;
        }
        case "base/get_supported_service_area": {
            JSONArray list = new JSONArray();
            for (JSONObject area : areas)
                list.put(new JSONObject().put("service_area", area.getString("service_area"))
                        .put("name_en", area.getString("name_en")).put("image", IMAGE_HOST + area.getString("image")));
            return reply.put("service_area_list", list);
        }
        case "schedule/query_guide": {
            String date = required(p, "schedule_date"), area = required(p, "service_area");
            final int sex = integer(p, "sex"), sortBy = integer(p, "sort_by");
            List<Guide> found = new ArrayList<Guide>();
            for (Guide guide : guides.values())
                if (guide.areas.contains(area) && (sex == 0 || guide.sex == sex) && booking(guide, date) == null)
                    found.add(guide);
            Collections.sort(found, new Comparator<Guide>() {
                @Override
                public int compare(Guide a, Guide b) {
                    if (sortBy == 0)
                        return average(b) - average(a);
                    return sortBy == 1 ? b.scoreNum - a.scoreNum : a.id - b.id;
                }
            });
            JSONArray list = new JSONArray();
            for (int i = integer(p, "start_index"); i < found.size() && list.length() < integer(p, "count_limit"); i++) {
                g = found.get(i);
                list.put(new JSONObject().put("guide_id", g.id).put("guide_name", g.name).put("guide_portrait", g.portrait)
                        .put("sex", g.sex).put("introduction", g.introduction).put("average_score", average(g))
                        .put("score_num", g.scoreNum));
            }
            return reply.put("count", list.length()).put("guide_info_list", list);
        }
        case "base/get_validate_code": {
            String account = text(p, "phone_num") != null ? text(p, "phone_num") : required(p, "email");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(account, new Object[] {code, System.currentTimeMillis() + CODE_LIFETIME});
            System.out.println("backend: validate code for " + account + ": " + code);
            return reply;
        }
        case "user/login": {
            user = find(required(p, "account"));
            if (user == null)
                throw new Fail(101, "用户不存在");
            if (!user.passwd.equalsIgnoreCase(required(p, "passwd")))
                throw new Fail(102, "密码错误");
            for (Iterator<Object[]> i = sessions.values().iterator(); i.hasNext(); )
                if (i.next()[0].equals(user.id))
                    i.remove();
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sessionId, new Object[] {user.id, System.currentTimeMillis() + SESSION_LIFETIME});
            user.pushToken = text(p, "push_token");
            String portrait = user.portrait.isEmpty() || user.portrait.startsWith("http") ? user.portrait
                    : IMAGE_HOST + user.portrait;
            return reply.put("user_id", user.id).put("sessionid", sessionId).put("phone_num", nul(user.phone))
                    .put("email", nul(user.email)).put("user_name", user.name).put("user_portrait", portrait)
                    .put("sex", user.sex).put("im_user_id", user.imUserId)
                    .put("im_password", user.imPassword);
        }
        case "user/reset_passwd": {
            String account = text(p, "phone_num") != null ? text(p, "phone_num") : required(p, "email");
            user = find(account);
            if (user == null)
                throw new Fail(101, "用户不存在");
            checkCode(account, text(p, "validate_code"));
            user.passwd = required(p, "passwd");
            return reply;
        }
        case "user/register": {
            String account = required(p, "account");
            checkCode(account, text(p, "validate_code"));
            if (find(account) != null)
                throw new Fail(104, "用户已存在");
            codes.remove(account);
            String portrait = text(p, "user_portrait");
            user = newAccount(account, required(p, "passwd"), required(p, "user_name"), integer(p, "sex"),
                    portrait == null ? "" : portrait);
            user.pushToken = text(p, "push_token");
            return reply.put("user_id", user.id);
        }
        case "schedule/start_service":
            s = own(auth(p), p);
            if (s.orderStatus != 2 && s.orderStatus != 3)
                throw new Fail(109, "游伴未申请开始服务");
            s.orderStatus = 4;
            s.startTime = time(new Date());
            return reply;
        case "schedule/refuse_start_service":
            s = own(auth(p), p);
            if (s.orderStatus != 2 && s.orderStatus != 3)
                throw new Fail(109, "游伴未申请开始服务");
            s.orderStatus = 1;
            return reply;
        case "schedule/list_guide_im_user_info": {
            user = auth(p);
            JSONArray list = new JSONArray();
            List<Guide> listed = new ArrayList<Guide>();
            for (Schedule each : schedules.values())
                if (each.userId == user.id && each.depositPaid && each.orderStatus != CANCELLED
                        && !listed.contains(each.guide)) {
                    listed.add(each.guide);
                    list.put(new JSONObject().put("im_user_id", "guide_" + each.guide.id)
                            .put("user_portrait", each.guide.portrait).put("user_name", each.guide.name)
                            .put("user_id", each.guide.id).put("sex", each.guide.sex));
                }
            return reply.put("im_user_info_list", list);
        }
        case "schedule/get_guide_latitude_and_longitude":
            auth(p);
            g = guide(p);
            if (System.currentTimeMillis() - g.locationTime > LOCATION_LIFETIME)
                throw new Fail(12, "对方最近不在线");
            return reply.put("latitude", g.latitude).put("longitude", g.longitude);
        default:
            throw new Fail(11, "没有该接口");
        }
    }

    /** The guide's active schedule on that date, or null. */
    static Schedule booking(Guide g, String date) {
        for (Schedule s : schedules.values())
            if (s.guide == g && s.date.equals(date) && s.orderStatus != CANCELLED)
                return s;
        return null;
    }

    /** The user's own unpaid reservation of that slot (paid again on retry), null if the slot is free, else 107. */
    static Schedule hold(Account user, Guide g, String date, String area) {
        if (!g.areas.contains(area))
            throw new Fail(11, "该游伴不在此地区服务");
        Schedule s = booking(g, date);
        if (s != null && (s.userId != user.id || s.depositPaid))
            throw new Fail(107, "该档期已被预定");
        return s;
    }

    static Coupon bestCoupon(int userId) {
        Coupon best = null;
        for (Coupon c : coupons.values())
            if (c.owner == userId && c.usedBy == 0 && c.expiration.compareTo(today()) >= 0
                    && (best == null || c.value > best.value))
                best = c;
        return best;
    }

    static JSONObject charge(Schedule s, int amount, int paymentType) throws JSONException {
        return new JSONObject().put("id", "ch_" + nextChargeId++).put("object", "charge").put("order_no", String.valueOf(s.id))
                .put("amount", amount).put("currency", "cny").put("channel", paymentType == 2 ? "wx" : "alipay")
                .put("subject", s.depositPaid ? "服务费" : "预定金").put("paid", false);
    }

    static JSONObject schedule(Schedule s) throws JSONException {
        Guide g = s.guide;
        return new JSONObject().put("schedule_id", s.id).put("guide_id", g.id).put("guide_name", g.name)
                .put("guide_portrait", g.portrait).put("guide_sex", g.sex).put("guide_im_user_id", "guide_" + g.id)
                .put("schedule_date", s.date).put("service_area", s.area).put("order_status", s.orderStatus)
                .put("payment_status", s.paymentStatus).put("service_start_time", nul(s.startTime))
                .put("service_end_time", nul(s.endTime)).put("service_charge_final", s.chargeFinal)
                .put("service_coupon_name", s.serviceCoupon == null ? JSONObject.NULL : s.serviceCoupon.name)
                .put("service_charge_per_hour", g.chargePerHour)
                .put("service_charge_instruction", "服务费每小时" + g.chargePerHour + "元，不足1小时按1小时计");
    }

    /** The user's booked schedules with a status in [from, to] (and that payment status unless 0), current first. */
    static JSONArray schedules(Account user, int from, int to, int paymentStatus) throws JSONException {
        List<Schedule> found = new ArrayList<Schedule>();
        for (Schedule s : schedules.values())
            if (s.userId == user.id && s.depositPaid && s.orderStatus >= from && s.orderStatus <= to
                    && (paymentStatus == 0 || s.paymentStatus == paymentStatus))
                found.add(s);
        Collections.sort(found, new Comparator<Schedule>() {
            @Override
            public int compare(Schedule a, Schedule b) {
                if ((a.orderStatus == 5) != (b.orderStatus == 5))
                    return a.orderStatus == 5 ? 1 : -1;
                return a.orderStatus == 5 ? b.date.compareTo(a.date) : a.date.compareTo(b.date);
            }
        });
        JSONArray list = new JSONArray();
        for (Schedule s : found)
            list.put(schedule(s));
        return list;
    }

    static String push(Schedule s, String type, String alert) {
        try {
            return new JSONObject().put("aps", new JSONObject().put("alert", alert).put("sound", "default").put("badge", 1))
                    .put("msg_type", type).put("schedule_id", s.id).put("schedule_date", s.date)
                    .put("service_area", s.area).put("order_status", s.orderStatus)
                    .put("payment_status", s.paymentStatus).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static Account auth(Map<String, Object> p) {
        Object[] session = sessions.get(text(p, "sessionid"));
        if (session == null || (Long) session[1] < System.currentTimeMillis()
                || !session[0].toString().equals(text(p, "user_id")))
            throw new Fail(10, "您的登陆已超时，请重新登录");
        return accounts.get(session[0]);
    }

    static Schedule own(Account user, Map<String, Object> p) {
        Schedule s = schedules.get(integer(p, "schedule_id"));
        if (s == null || s.userId != user.id)
            throw new Fail(11, "没有该订单");
        return s;
    }

    static Guide guide(Map<String, Object> p) {
        Guide g = guides.get(integer(p, "guide_id"));
        if (g == null)
            throw new Fail(11, "没有该游伴");
        return g;
    }

    static Account find(String account) {
        for (Account a : accounts.values())
            if (account.equals(a.phone) || account.equals(a.email))
                return a;
        return null;
    }

    static Account newAccount(String account, String passwd, String name, int sex, String portrait) {
        Account a = new Account();
        a.id = nextUserId++;
        if (account.contains("@"))
            a.email = account;
        else
            a.phone = account;
        a.passwd = passwd;
        a.name = name;
        a.sex = sex;
        a.portrait = portrait;
        a.imUserId = "customer_" + a.id;
        a.imPassword = UUID.randomUUID().toString().replace("-", "");
        EMChatManager.openAccount(a.imUserId, a.imPassword);
        accounts.put(a.id, a);
        return a;
    }

    /** A code sent to the account, not expired, is used up by this check. */
    static void checkCode(String account, String code) {
        Object[] sent = codes.get(account);
        if (sent == null || !sent[0].equals(code) || (Long) sent[1] < System.currentTimeMillis())
            throw new Fail(103, "验证码错误");
        codes.remove(account);
    }

    static int average(Guide g) {
        return g.scoreNum == 0 ? 0 : Math.round((float) g.scoreSum / g.scoreNum);
    }

    /** A value as sent, or null when it is missing or empty. */
    static String text(Map<String, Object> p, String key) {
        Object value = p.get(key);
        return value instanceof String && !((String) value).isEmpty() ? (String) value : null;
    }

    static String required(Map<String, Object> p, String key) {
        String value = text(p, key);
        if (value == null)
            throw new Fail(11, "缺少参数" + key);
        return value;
    }

    static int integer(Map<String, Object> p, String key) {
        try {
            return Integer.parseInt(required(p, key));
        } catch (NumberFormatException e) {
            throw new Fail(11, "参数错误" + key);
        }
    }

    static Object nul(String value) {
        return value == null ? JSONObject.NULL : value;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    static long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] image(String name) throws IOException {
        if (name.contains("/") || name.contains(".."))
            return null;
        synchronized (BackendServer.class) {
            if (uploads.containsKey(name))
                return uploads.get(name);
        }
        InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name);
        return in == null || !name.matches(".*\\.(png|jpg)") ? null : read(in);
    }

    /** Query string and body: form-urlencoded, or multipart/form-data whose file parts stay bytes. */
    static Map<String, Object> params(HttpExchange exchange) throws IOException {
        Map<String, Object> params = new HashMap<String, Object>();
        form(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/form-data") && boundary.find()) {
            byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length + 2;
                int next = indexOf(body, delimiter, start);
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headersEnd < 0 || headersEnd > next)
                    break;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    Matcher partType = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
                    boolean file = headers.contains("filename=") || (partType.find() && !partType.group(1).startsWith("text/"));
                    params.put(name.group(1), file ? content : new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    static void form(String text, Map<String, Object> params) throws IOException {
        if (text == null || text.isEmpty())
            return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int k = 0; k < part.length; k++)
                if (data[i + k] != part[k])
                    continue outer;
            return i;
        }
        return -1;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
