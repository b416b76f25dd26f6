/*
 * State of the local stand-in for the app's servers (see LocalServer): accounts and one-time
 * codes, sessions, orders and their stops, balances and transactions, bank accounts, documents,
 * uploaded files, announcements and payments, held in memory. Local runs and tests only.
 * Every method is synchronized: the HTTP threads and a test's own calls share one instance.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    /** Gets each one-time code the stand-in "sends" (there is no SMS here). */
    public interface CodeListener {
        void sent(String mobile, String code);
    }

    static final long CODE_TTL_SECONDS = 120;
    /** How long a renewed session token lasts (the "exp" it carries). */
    static final long SESSION_TTL_SECONDS = 3600;
    static final String CURRENCY = "VND";
    /** How long a driver has for a uniform (and vehicle) check once it is asked for. */
    static final long DETECTION_SECONDS = 600;
    /** How many orders a driver may hold at once (accepted or in process). */
    static final int MAX_ASSIGNED = 3;

    volatile CodeListener codeListener;
    private final SecureRandom random = new SecureRandom();
    private long seq;

    final Map<String, Supplier> suppliers = new LinkedHashMap<>();
    private final Map<String, String> idByMobile = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    /** Refresh token to the session token it renews. */
    private final Map<String, String> refreshTokens = new LinkedHashMap<>();
    private final Map<String, Code> loginCodes = new LinkedHashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Group id to the ids of the orders placed together (groupOrders). */
    final Map<String, List<String>> groups = new LinkedHashMap<>();
    final Map<String, JsonObject> services = new LinkedHashMap<>();
    final Map<String, JsonObject> banks = new LinkedHashMap<>();
    /** Insurance plans by plan_id (the insurance master data). */
    final Map<String, JsonObject> insurancePlans = new LinkedHashMap<>();
    /** Partner id to name: the partners a driver may take orders of. */
    final Map<String, String> partners = new LinkedHashMap<>();
    /** ISO code to name of the countries where drivers can register (master-data/countries). */
    final Map<String, String> countries = new LinkedHashMap<>();
    final Map<String, JsonObject> payments = new LinkedHashMap<>();
    /** Online payment providers by code (Payment shape), and the app ids of those whose SDK needs one. */
    final Map<String, JsonObject> paymentProviders = new LinkedHashMap<>();
    final Map<String, String> providerAppIds = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();
    final List<JsonObject> announcements = new ArrayList<>();
    /** Training courses and their categories (MoreExtraRoutes). */
    final List<JsonObject> courses = new ArrayList<>();
    final List<JsonObject> courseCategories = new ArrayList<>();
    /** Deposit tiers ("group": motobike or other) and the vehicle types drivers register with (MoreExtraRoutes). */
    final List<JsonObject> tiers = new ArrayList<>();
    final List<JsonObject> vehicleTypes = new ArrayList<>();
    /** Device diagnostics the app uploaded (the log.diagnostic_url setting). */
    final List<JsonObject> diagnostics = new ArrayList<>();
    /** The file id of the plain image handed out for pictures the stand-in holds none of. */
    String placeholderImageId;
    /** Reports of failed requests that the app posted (api/v3/private/logs). */
    final List<JsonObject> logs = new ArrayList<>();
    /** Transaction type to its titles (vi, en): the master data of transaction-types. */
    final Map<String, String[]> transactionTypes = new LinkedHashMap<>();
    /** The Remote Config values the app fetches (ConfigRoutes). */
    final Map<String, String> remoteConfig = new LinkedHashMap<>();

    public Store() {
        addService("bike-delivery", "Bike delivery", "DELIVERY", "Parcels carried by motorbike", "Giao hàng bằng xe máy");
        addService("car-ride", "Car ride", "RIDE", "Passengers driven by car", "Chở khách bằng ô tô");
        partners.put("partner-1", "Partner One");
        countries.put("VN", "Viet Nam");
        addInsurancePlan("basic", "Basic accident cover", 30000, 10000000);
        addInsurancePlan("plus", "Accident and hospital cover", 60000, 30000000);
        MoreExtraRoutes.seedTraining(this);
        MoreExtraRoutes.seedMasterData(this);
        addPaymentProvider("zalopay", "ZaloPay", "1001");
        addPaymentProvider("momo", "MoMo", null);
        addPaymentProvider("vnpay", "VNPAY", null);
        addPaymentProvider("mbbank", "MB Bank", null);
        addBank("bank-1", "BANK1", "First Bank");
        addBank("bank-2", "BANK2", "Second Bank");
        addReimbursementFee("bike-delivery-parking", "bike-delivery", null, "INPUT", "Parking", 0, 1);
        addReimbursementFee("bike-delivery-waiting", "bike-delivery", null, "TIME_RANGE", "Waiting time", 500, 2);
        addReimbursementFee("bike-delivery-toll", "bike-delivery", null, "MULTI_CHOISE", "Tolls", 0, 3);
        addReimbursementFee("bike-delivery-toll-bridge", "bike-delivery", "bike-delivery-toll", "INPUT", "Bridge toll", 10000, 1);
        addReimbursementFee("bike-delivery-toll-road", "bike-delivery", "bike-delivery-toll", "INPUT", "Road toll", 15000, 2);
        transactionTypes.put("DEPOSIT", new String[]{"Ký quỹ", "Deposit"});
        transactionTypes.put("WITHDRAWAL", new String[]{"Rút tiền", "Withdrawal"});
        transactionTypes.put("REFILL", new String[]{"Nạp tiền", "Top-up"});
        transactionTypes.put("ORDER_PAYMENT", new String[]{"Thu nhập đơn hàng", "Order income"});
        transactionTypes.put("TRANSFER_COD", new String[]{"Chuyển tiền thu hộ", "COD transfer"});
        transactionTypes.put("PAY_INSURANCE", new String[]{"Phí bảo hiểm", "Insurance premium"});
        ConfigRoutes.seed(this);
    }

    /** Sets one Remote Config value (null removes it) and gives the one it replaces, so a test can put it back. */
    public synchronized String setRemoteConfig(String key, String value) {
        return value == null ? remoteConfig.remove(key) : remoteConfig.put(key, value);
    }

    static final class Code {
        final String code;
        final long expireAt;

        Code(String code, long expireAt) {
            this.code = code;
            this.expireAt = expireAt;
        }
    }

    static final class Upload {
        final String type;
        final byte[] data;

        Upload(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** One supplier (driver) account. */
    static final class Supplier {
        final String id;
        final long number;
        final String mobile;
        String countryCode;
        String name;
        String email;
        String status = "OFFLINE";
        String accountStatus = "ACTIVATED";
        String language = "vi";
        String referralCode;
        String referredBy;
        String plateNumber;
        String idNumber;
        String vehicleType = "MOTORBIKE";
        String deleteReason;
        String push;
        String imei;
        boolean fcm;
        String firebaseToken;
        double lat;
        double lng;
        double locationTime;
        double createTime;
        double lastLogin;
        double main;
        double bonus;
        double deposit;
        double cod;
        JsonObject extra = new JsonObject();
        Code otp;
        List<String> enabledServices;
        List<String> enabledRequests = new ArrayList<>();
        /** Ids of the waiting orders this driver was shown (for its acceptance rate). */
        final List<String> offered = new ArrayList<>();
        final List<JsonObject> tickets = new ArrayList<>();
        final List<JsonObject> transactions = new ArrayList<>();
        final Map<String, JsonObject> bankAccounts = new LinkedHashMap<>();
        final Map<String, JsonObject> documents = new LinkedHashMap<>();
        /** Auto-assign settings by type ({"enable", "assign_type"}). */
        final Map<String, JsonObject> autoAssign = new LinkedHashMap<>();
        final List<String> partners = new ArrayList<>();
        /** When the pending uniform check runs out (epoch seconds). */
        long detectionDeadline;
        /** The value of the driver's setting (v1/supplier/update_setting). */
        int setting;
        /** The device id the app reported after activation (supplier/android-id). */
        String oldDeviceId;
        /** The account's insurance policy (ActivePlan shape), null when it has none. */
        JsonObject policy;
        final Map<String, JsonObject> vehicles = new LinkedHashMap<>();

        Supplier(String id, long number, String mobile) {
            this.id = id;
            this.number = number;
            this.mobile = mobile;
        }
    }

    // ---- ids, time, codes

    private String newId() {
        return Long.toHexString(System.currentTimeMillis()) + String.format("%06x", ++seq);
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static double now() {
        return System.currentTimeMillis() / 1000.0;
    }

    private Code newCode(String mobile) {
        Code c = new Code(String.format("%04d", random.nextInt(10000)), (long) now() + CODE_TTL_SECONDS);
        CodeListener l = codeListener;
        if (l != null) l.sent(mobile, c.code);
        return c;
    }

    private static boolean matches(Code c, String given) {
        return c != null && c.code.equals(given) && now() <= c.expireAt;
    }

    static LocalServer.ApiError error(int code, String title, String description) {
        return new LocalServer.ApiError(code, title, description);
    }

    // ---- accounts and sessions

    synchronized Supplier byMobile(String mobile) {
        String id = idByMobile.get(normalize(mobile));
        return id == null ? null : suppliers.get(id);
    }

    /** The digits of a phone number without a leading 0 or country prefix 84. */
    static String normalize(String mobile) {
        String d = mobile == null ? "" : mobile.replaceAll("[^0-9]", "");
        if (d.startsWith("84") && d.length() > 9) d = d.substring(2);
        while (d.startsWith("0")) d = d.substring(1);
        return d;
    }

    /** Creates an account and sends it a one-time code (what the register call does). */
    public synchronized Supplier register(String mobile, String countryCode, String name, String email,
                                          double lat, double lng, String referralCode) {
        String key = normalize(mobile);
        if (key.length() < 8) throw error(400, "Invalid phone number", "The phone number is not valid");
        if (name == null || name.trim().isEmpty()) throw error(400, "Invalid name", "A name is required");
        if (idByMobile.containsKey(key)) throw error(409, "Mobile number existed", "This phone number is already registered");
        String referrer = null;
        if (referralCode != null && !referralCode.isEmpty()) {
            Supplier r = byReferralCode(referralCode);
            if (r == null) throw error(404, "Referral code does not exist", "No driver has this referral code");
            referrer = r.id;
        }
        // The account's id is its phone number in international form: the app reads the id of
        // the login and register answers, and of the profile, as the driver's phone number.
        Supplier s = new Supplier("84" + key, suppliers.size() + 1, key);
        s.countryCode = countryCode;
        s.name = name.trim();
        s.email = email;
        s.lat = lat;
        s.lng = lng;
        s.referredBy = referrer;
        s.referralCode = "R" + key.substring(key.length() - 4) + s.number;
        s.createTime = now();
        addVehicle(s, s.vehicleType, null);
        suppliers.put(s.id, s);
        idByMobile.put(key, s.id);
        loginCodes.put(key, newCode(key));
        return s;
    }

    Supplier byReferralCode(String code) {
        for (Supplier s : suppliers.values()) if (code.equalsIgnoreCase(s.referralCode)) return s;
        return null;
    }

    /** Login by phone: the account must exist; a new one-time code is sent to it. */
    synchronized Supplier login(String mobile) {
        Supplier s = byMobile(mobile);
        if (s == null) throw error(404, "Account not found", "No driver account has this phone number");
        if ("DEACTIVATED".equals(s.accountStatus)) throw error(403, "Account deactivated", "This account is deactivated");
        loginCodes.put(s.mobile, newCode(s.mobile));
        return s;
    }

    /** Checks the one-time code, opens a session and returns its token. */
    synchronized String activate(String mobile, String code, String imei, String push, boolean fcm) {
        Supplier s = byMobile(mobile);
        if (s == null) throw error(404, "Account not found", "No driver account has this phone number");
        if (!matches(loginCodes.get(s.mobile), code)) {
            throw error(401, "Invalid code", "The code is wrong or has expired");
        }
        loginCodes.remove(s.mobile);
        String token = token();
        sessions.put(token, s.id);
        refreshTokens.put(token(), token);
        s.imei = imei;
        s.push = push;
        s.fcm = fcm;
        s.lastLogin = now();
        return token;
    }

    /** Call client tokens handed out (inapp-call/access-token), with the account each signs in. */
    private final Map<String, String> callTokens = new LinkedHashMap<>();

    synchronized String issueCallToken(Supplier s) {
        String token = s.id + "." + token();
        callTokens.put(token, s.id);
        return token;
    }

    /** The account id that a call client token signs in (what the call server checks), or null. */
    public synchronized String callUser(String token) {
        return callTokens.get(token);
    }

    /** The account of a session token, or 401. */
    synchronized Supplier session(String token) {
        String id = token == null ? null : sessions.get(token);
        if (id == null) throw error(401, "Unauthorized", "The session has expired, please log in again");
        return suppliers.get(id);
    }

    /** The refresh token issued with a session (null when none). */
    public synchronized String refreshToken(String sessionToken) {
        for (Map.Entry<String, String> e : refreshTokens.entrySet()) if (e.getValue().equals(sessionToken)) return e.getKey();
        return null;
    }

    /** Renews a session: its old token stops working; the refresh token stays. Returns the new token. */
    synchronized String refresh(String refreshToken) {
        String old = refreshToken == null ? null : refreshTokens.get(refreshToken);
        if (old == null || !sessions.containsKey(old)) {
            throw error(401, "Unauthorized", "The session has expired, please log in again");
        }
        String id = sessions.remove(old);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String claims = "{\"sub\":\"" + id + "\",\"exp\":" + ((long) now() + SESSION_TTL_SECONDS) + "}";
        // A JWT's shape (header.claims.signature): the app reads the expiry from its claims.
        String token = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + "." + token();
        sessions.put(token, id);
        refreshTokens.put(refreshToken, token);
        return token;
    }

    /** The failure reports the app posted (api/v3/private/logs), oldest first. */
    public synchronized List<JsonObject> logs() {
        return new ArrayList<>(logs);
    }

    /** The support requests an account sent (api/v3/private/supplier/tickets), oldest first. */
    public synchronized List<JsonObject> tickets(String mobile) {
        return new ArrayList<>(byMobile(mobile).tickets);
    }

    synchronized void logout(String token) {
        Supplier s = session(token);
        sessions.remove(token);
        if (!sessions.containsValue(s.id)) s.status = "OFFLINE";
    }

    /** The most recent one-time login code of a phone number (null when none is pending). */
    public synchronized String pendingCode(String mobile) {
        Code c = loginCodes.get(normalize(mobile));
        return c == null ? null : c.code;
    }

    /** The account's pending OTP for payments (null when none). */
    public synchronized String pendingOtp(String mobile) {
        Supplier s = byMobile(mobile);
        return s == null || s.otp == null ? null : s.otp.code;
    }

    synchronized Code issueOtp(Supplier s) {
        s.otp = newCode(s.mobile);
        return s.otp;
    }

    synchronized void useOtp(Supplier s, String given) {
        if (!matches(s.otp, given)) throw error(400, "Invalid OTP", "The OTP is wrong or has expired");
        s.otp = null;
    }

    /** Adds a vehicle to an account; its first vehicle is the current one. */
    public synchronized JsonObject addVehicle(Supplier s, String type, String plateNumber) {
        JsonObject v = new JsonObject();
        v.addProperty("_id", newId());
        v.addProperty("supplier_id", s.id);
        v.addProperty("type", type);
        v.addProperty("name_en", type);
        v.addProperty("name_vi", type);
        v.addProperty("plate_number", plateNumber);
        v.addProperty("current_vehicle", s.vehicles.isEmpty());
        s.vehicles.put(v.get("_id").getAsString(), v);
        return v;
    }

    /** Makes one of the account's vehicles the current one. */
    synchronized void useVehicle(Supplier s, String id) {
        JsonObject chosen = s.vehicles.get(id);
        if (chosen == null) throw error(404, "Vehicle not found", "No vehicle " + id);
        if ("BUSY".equals(s.status)) throw error(409, "Busy", "Finish the current orders first");
        for (JsonObject v : s.vehicles.values()) v.addProperty("current_vehicle", v == chosen);
        s.vehicleType = str(chosen, "type");
        s.plateNumber = str(chosen, "plate_number");
    }

    synchronized void setStatus(Supplier s, String status) {
        if (!"ONLINE".equals(status) && !"OFFLINE".equals(status) && !"BUSY".equals(status)) {
            throw error(400, "Invalid status", "Unknown status " + status);
        }
        if ("ONLINE".equals(status) && !"ACTIVATED".equals(s.accountStatus)) {
            throw error(403, "Account not active", "The account is " + s.accountStatus);
        }
        s.status = status;
    }

    /** A reviewer's decision (tests call it): suspends or activates an account. */
    public synchronized void setAccountStatus(String mobile, String accountStatus) {
        Supplier s = byMobile(mobile);
        s.accountStatus = accountStatus;
        // A uniform check must be done within DETECTION_SECONDS of being asked for.
        if ("PENDING_UNIFORM_DETECTION".equals(accountStatus)) s.detectionDeadline = (long) now() + DETECTION_SECONDS;
        if (!"ACTIVATED".equals(accountStatus)) s.status = "OFFLINE";
    }

    // ---- money

    /** Books a transaction; type and status are the app's (Transaction.TYPE_*, STATUS_*). */
    synchronized JsonObject addTransaction(Supplier s, String type, double amount, String note, String orderId,
                                           String status) {
        JsonObject t = new JsonObject();
        t.addProperty("_id", newId());
        t.addProperty("supplier_id", s.id);
        t.addProperty("amount", amount);
        t.addProperty("time", now());
        t.addProperty("note", note);
        t.addProperty("currency", CURRENCY);
        t.addProperty("type", type);
        t.addProperty("order_id", orderId);
        t.addProperty("status", status);
        s.transactions.add(0, t);
        return t;
    }

    synchronized void deposit(Supplier s, double amount) {
        if (amount <= 0) throw error(400, "Invalid amount", "The amount must be positive");
        if (s.main < amount) throw error(400, "Insufficient balance", "The main account holds " + (long) s.main);
        s.main -= amount;
        s.deposit += amount;
        addTransaction(s, "DEPOSIT", -amount, "main to deposit account", null, "TRANSFERRED");
    }

    synchronized void withdraw(Supplier s, double amount, String type, String provider) {
        if (amount <= 0) throw error(400, "Invalid amount", "The amount must be positive");
        if (s.bankAccounts.isEmpty()) throw error(400, "No bank account", "Add a bank account first");
        if (s.main < amount) throw error(400, "Insufficient balance", "The main account holds " + (long) s.main);
        s.main -= amount;
        addTransaction(s, "WITHDRAWAL", -amount, type + (provider == null ? "" : " " + provider), null, "PENDING");
    }

    /** Opens a payment that stays unpaid until settlePayment is called (by a test). */
    synchronized JsonObject openPayment(Supplier s, String kind, double amount, String provider, String orderId,
                                        String returnUrl) {
        if (amount < 0) throw error(400, "Invalid amount", "The amount must not be negative");
        JsonObject p = new JsonObject();
        String id = newId();
        p.addProperty("_id", id);
        p.addProperty("supplier_id", s.id);
        p.addProperty("kind", kind);
        p.addProperty("amount", amount);
        p.addProperty("payment_provider", provider);
        p.addProperty("order_id", orderId);
        p.addProperty("status", "PENDING");
        p.addProperty("return_url", returnUrl);
        p.addProperty("expired_time", now() + 900);
        payments.put(id, p);
        return p;
    }

    /** Copies of the payments an account opened, oldest first (for a test to read; none is paid here). */
    public synchronized List<JsonObject> payments(String mobile) {
        Supplier s = byMobile(mobile);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : payments.values()) if (s != null && s.id.equals(str(p, "supplier_id"))) out.add(p.deepCopy());
        return out;
    }

    /** Marks an open payment paid and books it (a test's own call; nothing in the app does). */
    public synchronized void settlePayment(String paymentId) {
        JsonObject p = payments.get(paymentId);
        if (p == null || !"PENDING".equals(p.get("status").getAsString())) {
            throw error(404, "Payment not found", "No open payment " + paymentId);
        }
        Supplier s = suppliers.get(str(p, "supplier_id"));
        double amount = p.get("amount").getAsDouble();
        String orderId = str(p, "order_id");
        String kind = str(p, "kind");
        p.addProperty("status", "PAID");
        if ("top_up".equals(kind)) {
            s.main += amount;
            addTransaction(s, "REFILL", amount, str(p, "payment_provider"), null, "TRANSFERRED");
        } else if ("cod".equals(kind)) {
            s.cod = Math.max(0, s.cod - amount);
            addTransaction(s, "TRANSFER_COD", -amount, str(p, "payment_provider"), orderId, "TRANSFERRED");
        } else if (orderId != null) {
            orders.get(orderId).addProperty("supplier_payment_response_transid", paymentId);
        }
    }

    /** An online payment provider; appId is the merchant id its SDK is started with (null for none). */
    synchronized void addPaymentProvider(String code, String name, String appId) {
        JsonObject m = new JsonObject();
        m.addProperty("code", code);
        m.addProperty("name_vi_vn", name);
        m.addProperty("name_en_us", name);
        m.addProperty("index", paymentProviders.size());
        m.addProperty("enable", true);
        paymentProviders.put(code, m);
        if (appId != null) providerAppIds.put(code, appId);
    }

    /**
     * The payment methods offered for a payment of the given kind (PaymentType's wire names): a
     * withdrawal goes to a linked bank account (one entry each, or one to link an account while
     * none is); every other payment goes through the online providers.
     */
    synchronized JsonArray paymentMethods(Supplier s, String kind) {
        JsonArray out = new JsonArray();
        if (!"withdrawal".equals(kind)) {
            for (JsonObject m : paymentProviders.values()) out.add(m.deepCopy());
            return out;
        }
        for (JsonObject a : s.bankAccounts.values()) {
            JsonObject bank = banks.get(str(a, "bank_id"));
            JsonObject extra = a.deepCopy();
            extra.addProperty("is_linked", true);
            extra.addProperty("bank_code", str(bank, "code"));
            extra.addProperty("bank_name_vi_vn", str(bank, "name_vi"));
            extra.addProperty("bank_name_en_us", str(bank, "name_en"));
            JsonObject m = bankMethod();
            m.add("extra_data", extra);
            out.add(m);
        }
        if (out.isEmpty()) out.add(bankMethod());
        return out;
    }

    private static JsonObject bankMethod() {
        JsonObject m = new JsonObject();
        m.addProperty("code", "bank");
        m.addProperty("name_vi_vn", "Tài khoản ngân hàng");
        m.addProperty("name_en_us", "Bank account");
        m.addProperty("is_bank_account", true);
        m.addProperty("enable", true);
        return m;
    }

    synchronized void addBank(String id, String code, String name) {
        JsonObject b = new JsonObject();
        b.addProperty("bank_id", id);
        b.addProperty("code", code);
        b.addProperty("icon_url", (String) null);
        b.addProperty("name", name);
        b.addProperty("name_en", name);
        b.addProperty("name_vi", name);
        b.addProperty("short_name", code);
        b.addProperty("transfer_type", "NAPAS");
        banks.put(id, b);
    }

    /** The holder name of an account number at a bank: here, the account's own name. */
    synchronized String verifyBankAccount(Supplier s, String bankId, String number) {
        if (bankId == null || !banks.containsKey(bankId)) throw error(404, "Bank not found", "Unknown bank " + bankId);
        if (number == null || !number.matches("[0-9]{6,20}")) {
            throw error(400, "Invalid account number", "An account number has 6 to 20 digits");
        }
        return s.name.toUpperCase();
    }

    synchronized JsonObject addBankAccount(Supplier s, String name, String number, String type, String bankId,
                                           String otp) {
        useOtp(s, otp);
        String holder = verifyBankAccount(s, bankId, number);
        for (JsonObject a : s.bankAccounts.values()) {
            if (number.equals(a.get("account_number").getAsString()) && bankId.equals(a.get("bank_id").getAsString())) {
                throw error(409, "Account exists", "This bank account is already added");
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("_id", newId());
        a.addProperty("account_name", name == null || name.isEmpty() ? holder : name);
        a.addProperty("account_number", number);
        a.addProperty("account_type", type);
        a.addProperty("bank_id", bankId);
        a.addProperty("bank_name", banks.get(bankId).get("name").getAsString());
        s.bankAccounts.put(a.get("_id").getAsString(), a);
        return a;
    }

    synchronized void deleteBankAccount(Supplier s, String id, String otp) {
        if (otp != null) useOtp(s, otp);
        if (s.bankAccounts.remove(id) == null) throw error(404, "Bank account not found", "No bank account " + id);
    }

    // ---- documents, files, announcements, services

    synchronized JsonObject submitDocument(Supplier s, String type, String imageUrl, Boolean chip, String value) {
        if (type == null || type.isEmpty()) throw error(400, "Invalid document", "A document type is required");
        JsonObject d = new JsonObject();
        d.addProperty("img_url", imageUrl);
        d.addProperty("type", type);
        d.addProperty("status", "IN REVIEW");
        d.addProperty("submit_time", now());
        d.addProperty("last_update_time", now());
        d.addProperty("time", now());
        if (chip != null) d.addProperty("chip_based_id_cards", chip);
        if (value != null) d.addProperty("value", value);
        s.documents.put(type, d);
        return d;
    }

    /** A reviewer's decision on a submitted document (a test's own call). */
    public synchronized void reviewDocument(String mobile, String type, boolean approved) {
        JsonObject d = byMobile(mobile).documents.get(type);
        if (d == null) throw error(404, "Document not found", "No document " + type);
        d.addProperty("status", approved ? "APPROVED" : "REJECTED");
        d.addProperty("last_update_time", now());
        if (approved) d.addProperty("approved_time", now());
    }

    synchronized String saveFile(String contentType, byte[] data) {
        if (data == null || data.length == 0) throw error(400, "Empty file", "No file was received");
        String id = newId();
        files.put(id, new Upload(contentType == null ? "application/octet-stream" : contentType, data));
        return id;
    }

    /** Publishes an announcement to every driver (a test's or the operator's call). */
    public synchronized JsonObject announce(String title, String message) {
        JsonObject a = new JsonObject();
        a.addProperty("_id", newId());
        a.addProperty("title", title);
        a.addProperty("message", message);
        a.addProperty("description", message);
        a.addProperty("time", now());
        a.addProperty("start_date", now());
        a.addProperty("is_featured", false);
        announcements.add(0, a);
        return a;
    }

    synchronized void addService(String id, String name, String type, String descriptionEn, String descriptionVi) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", id);
        o.addProperty("name", name);
        o.addProperty("type", type);
        o.addProperty("currency", CURRENCY);
        o.addProperty("city_id", "city-1");
        o.addProperty("delivery_type", type);
        // The VAT included in its orders' fees, as a fraction.
        o.addProperty("vat_rate", 0.08);
        o.addProperty("max_stop_points", 5);
        o.addProperty("min_stop_points", 2);
        // Paths on this server: the app puts its API base URL in front.
        o.addProperty("icon_url", "files/" + MoreExtraRoutes.placeholderImage(this));
        o.addProperty("map_icon_url", "files/" + MoreExtraRoutes.placeholderImage(this));
        o.addProperty("supplier_description_en_us", descriptionEn);
        o.addProperty("supplier_description_vi_vn", descriptionVi);
        services.put(id, o);
    }

    // ---- insurance

    synchronized void addInsurancePlan(String id, String name, int premiumPerMonth, int coverage) {
        JsonObject plan = new JsonObject();
        plan.addProperty("_id", id);
        plan.addProperty("plan_id", id);
        plan.addProperty("plan_name", name);
        plan.addProperty("plan_period", "month");
        plan.addProperty("premium_per_month", premiumPerMonth);
        plan.addProperty("product_name", name);
        plan.addProperty("terms_condition_url", "");
        plan.add("benefits", new JsonArray());
        JsonObject cover = new JsonObject();
        cover.addProperty("coverage_name", name);
        cover.addProperty("coverage_pay", coverage);
        cover.addProperty("h_a_max_day_per_year", 30);
        JsonArray coverages = new JsonArray();
        coverages.add(cover);
        plan.add("coverages", coverages);
        insurancePlans.put(id, plan);
    }

    private JsonObject plan(String planId) {
        JsonObject plan = planId == null ? null : insurancePlans.get(planId);
        if (plan == null) throw error(404, "Plan not found", "No insurance plan " + planId);
        return plan;
    }

    /**
     * Buys a plan: its first month's premium is charged to the main account, and the policy is
     * active from now. Refused (402) when the main account does not cover the premium.
     */
    synchronized JsonObject createPolicy(Supplier s, String planId) {
        JsonObject plan = plan(planId);
        if (s.policy != null && !"CANCELLED".equals(str(s.policy, "state"))) {
            throw error(409, "Policy exists", "The account already has a policy");
        }
        JsonObject p = new JsonObject();
        String id = newId();
        p.addProperty("id", id);
        p.addProperty("policy_id", id);
        p.addProperty("client_id", s.id);
        p.addProperty("customer_id", s.id);
        p.addProperty("client_type", "supplier");
        p.addProperty("coi_no", "COI-" + id);
        p.addProperty("coi_url", "");
        p.addProperty("created_at", java.time.Instant.now().toString());
        p.addProperty("expire_date", 0);
        setPlan(p, plan);
        charge(s, p, 0);
        s.policy = p;
        return p;
    }

    private static void setPlan(JsonObject policy, JsonObject plan) {
        policy.addProperty("plan_id", str(plan, "plan_id"));
        policy.addProperty("premium_per_month", plan.get("premium_per_month").getAsLong());
        policy.add("plan_info", plan.deepCopy());
    }

    synchronized JsonObject policy(Supplier s) {
        if (s.policy == null || "CANCELLED".equals(str(s.policy, "state"))) {
            throw error(404, "No policy", "The account has no insurance policy");
        }
        return s.policy;
    }

    /**
     * Charges a month of the policy's premium to the main account (402 when it does not cover it)
     * and makes the policy active for that month, from [from] (epoch ms) or from now if that has
     * passed. Dates are epoch milliseconds, as the app reads them; the next premium is due when
     * the month ends.
     */
    private void charge(Supplier s, JsonObject p, long from) {
        double premium = p.get("premium_per_month").getAsDouble();
        if (s.main < premium) {
            throw error(402, "Insufficient balance", "The premium is " + (long) premium + ", the main account holds " + (long) s.main);
        }
        s.main -= premium;
        addTransaction(s, "PAY_INSURANCE", -premium, str(p, "policy_id"), null, "TRANSFERRED");
        long now = System.currentTimeMillis();
        long start = Math.max(from, now);
        if (from == 0) p.addProperty("start_date", start);
        p.addProperty("expire_date", start + 30L * 24 * 3600 * 1000);
        p.addProperty("premium_payment_date", start + 30L * 24 * 3600 * 1000);
        p.addProperty("payment_state", "PAID");
        p.addProperty("partner_state", "ACTIVATED");
        p.addProperty("state", "ACTIVATED");
        p.addProperty("state_text", "Active");
        p.addProperty("updated_at", java.time.Instant.now().toString());
    }

    /** Renews the policy: a further month's premium, from the end of the paid month. */
    synchronized JsonObject payPolicy(Supplier s) {
        JsonObject p = policy(s);
        charge(s, p, p.get("expire_date").getAsLong());
        return p;
    }

    /** Changes the policy's plan: the new plan's premium is charged and a new month starts now. */
    synchronized JsonObject changePolicy(Supplier s, String planId) {
        JsonObject p = policy(s);
        JsonObject old = p.deepCopy();
        setPlan(p, plan(planId));
        try {
            charge(s, p, 0);
        } catch (LocalServer.ApiError refused) {
            s.policy = old;
            throw refused;
        }
        return p;
    }

    synchronized void cancelPolicy(Supplier s) {
        JsonObject p = policy(s);
        p.addProperty("state", "CANCELLED");
        p.addProperty("state_text", "Cancelled");
        p.addProperty("updated_at", java.time.Instant.now().toString());
    }

    // ---- reimbursement

    /** Reimbursable fees by id: each service's own (service_id) and the choices of a multi-choice fee (parent). */
    final Map<String, JsonObject> reimbursementFees = new LinkedHashMap<>();

    /** A fee a driver may claim; parent is the multi-choice fee it is a choice of, or null. */
    public synchronized void addReimbursementFee(String id, String serviceId, String parent, String type, String name,
                                                 int price, int order) {
        JsonObject f = new JsonObject();
        f.addProperty("_id", id);
        f.addProperty("name", name);
        f.addProperty("name_en_us", name);
        f.addProperty("name_vi_vn", name);
        f.addProperty("description_en_us", "");
        f.addProperty("description_vi_vn", "");
        f.addProperty("icon_url", "");
        f.addProperty("img_url", "");
        f.addProperty("order", order);
        f.addProperty("price", price);
        f.addProperty("service_id", serviceId);
        f.addProperty("type", type);
        if (parent != null) f.addProperty("parent", parent);
        reimbursementFees.put(id, f);
    }

    /** The fees of a service (requestId null), or the choices of the fee requestId. */
    synchronized List<JsonObject> reimbursementFees(String serviceId, String requestId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : reimbursementFees.values()) {
            boolean match = requestId != null ? requestId.equals(str(f, "parent"))
                    : str(f, "parent") == null && (serviceId == null || serviceId.equals(str(f, "service_id")));
            if (match) out.add(f);
        }
        return out;
    }

    /** The waiting fee of a range (epoch seconds): each started minute at the TIME_RANGE fee's price. */
    synchronized long waitingFee(long start, long end) {
        if (end <= start) throw error(400, "Invalid range", "The end must come after the start");
        int perMinute = 0;
        for (JsonObject f : reimbursementFees.values()) {
            if ("TIME_RANGE".equals(str(f, "type"))) perMinute = f.get("price").getAsInt();
        }
        return ((end - start + 59) / 60) * perMinute;
    }

    /** Stores the claims on the driver's order as its reimbursement, waiting for review (status 0). */
    synchronized JsonObject submitReimbursement(Supplier s, String orderId, JsonArray requests) {
        JsonObject o = order(orderId);
        if (!s.id.equals(str(o, "supplier_id"))) throw error(403, "Not your order", "The order is not assigned to you");
        if (requests == null || requests.size() == 0) throw error(400, "No fees", "Pick at least one fee");
        JsonArray out = new JsonArray();
        long total = 0;
        for (JsonElement e : requests) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            JsonObject fee = reimbursementFees.get(str(r, "id"));
            if (fee == null) throw error(404, "Fee not found", "Unknown fee " + str(r, "id"));
            r.addProperty("name_en_us", str(fee, "name_en_us"));
            r.addProperty("name_vi_vn", str(fee, "name_vi_vn"));
            total += r.get("amount").getAsLong();
            out.add(r);
        }
        JsonObject reimbursement = new JsonObject();
        reimbursement.add("requests", out);
        reimbursement.addProperty("status", 0);
        reimbursement.addProperty("total_fee", total);
        reimbursement.add("payment_method", null);
        o.add("reimbursement", reimbursement);
        return reimbursement;
    }

    // ---- orders

    /**
     * Places an order waiting for a driver (what a customer's booking does; tests call it).
     * stops: {lat, lng} pairs, the first the pickup; addresses: one per stop; cod: cash the driver
     * collects at the last stop (0 for none).
     */
    public synchronized String placeOrder(String serviceId, double totalFee, double cod, double[][] stops,
                                          String[] addresses) {
        return placeOrder(serviceId, totalFee, cod, stops, addresses, null, null);
    }

    /** The same, booked by the customer with this mobile (the app reads it as the customer's id) and name. */
    public synchronized String placeOrder(String serviceId, double totalFee, double cod, double[][] stops,
                                          String[] addresses, String customerMobile, String customerName) {
        JsonObject service = services.get(serviceId);
        if (service == null) throw error(404, "Service not found", "Unknown service " + serviceId);
        if (stops.length < 2) throw error(400, "Invalid order", "An order needs a pickup and a drop-off");
        String id = newId();
        JsonObject o = new JsonObject();
        o.addProperty("_id", id);
        o.addProperty("status", "ASSIGNING");
        o.addProperty("service_id", serviceId);
        o.addProperty("service_name", service.get("name").getAsString());
        o.addProperty("currency", CURRENCY);
        o.addProperty("total_fee", totalFee);
        o.addProperty("total_pay", totalFee);
        o.addProperty("commission_fee", Math.round(totalFee * 0.2));
        o.addProperty("supplier_total_price", totalFee - Math.round(totalFee * 0.2));
        o.addProperty("supplier_subtotal_price", totalFee - Math.round(totalFee * 0.2));
        // The fee's parts as the app sums them (Order.driverTotalFee): the VAT it includes, the
        // rest for the distance; no stop or request of these orders is priced.
        double vatRate = service.get("vat_rate").getAsDouble();
        double vat = Math.round(totalFee * vatRate / (1 + vatRate));
        o.addProperty("distance_fee", totalFee - vat);
        o.addProperty("stop_fee", 0);
        o.addProperty("request_fee", 0);
        o.addProperty("vat_fee", vat);
        o.addProperty("user_id", customerMobile);
        o.addProperty("user_name", customerName);
        o.addProperty("create_time", now());
        o.addProperty("order_time", now());
        o.addProperty("accept_duration", 60);
        double distance = 0;
        JsonArray path = new JsonArray();
        for (int i = 0; i < stops.length; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("lat", stops[i][0]);
            p.addProperty("lng", stops[i][1]);
            p.addProperty("address", addresses != null && i < addresses.length ? addresses[i] : null);
            p.addProperty("seq", i);
            p.addProperty("is_pickup", i == 0);
            p.addProperty("action_type", i == 0 ? "PICK UP" : "DROP OFF");
            p.addProperty("order_id", id);
            // Its contact: the customer who booked, the one contact held for the order.
            p.addProperty("mobile", customerMobile);
            p.addProperty("name", customerName);
            if (i == stops.length - 1 && cod > 0) p.addProperty("cod", cod);
            path.add(p);
            if (i > 0) distance += Geo.meters(stops[i - 1][0], stops[i - 1][1], stops[i][0], stops[i][1]);
        }
        o.add("path", path);
        // In km with one decimal, as the app prints it.
        o.addProperty("distance", Math.round(distance / 100) / 10.0);
        o.addProperty("max_cod", cod);
        o.add("requests", new JsonArray());
        orders.put(id, o);
        return id;
    }

    /** The orders a customer placed together share a new group id (the app lists them as one group). */
    public synchronized String groupOrders(String... orderIds) {
        String groupId = newId();
        for (String id : orderIds) order(id).addProperty("group_id", groupId);
        groups.put(groupId, List.of(orderIds));
        return groupId;
    }

    /** What orders/{id} answers: for a grouped order (or its group's id) its group's view, else the order. */
    synchronized JsonObject view(String id) {
        String groupId = groups.containsKey(id) ? id : str(order(id), "group_id");
        return groupId == null ? order(id) : groupView(groupId);
    }

    private static final String[] GROUP_SUMS = {"total_fee", "total_pay", "commission_fee", "supplier_total_price",
            "supplier_subtotal_price", "distance_fee", "stop_fee", "request_fee", "vat_fee", "max_cod", "distance"};
    /** A group's status: the first of these that one of its orders has. */
    private static final String[] GROUP_STATUSES = {"IN PROCESS", "ACCEPTED", "ASSIGNING", "COMPLETED", "CANCELLED"};

    /**
     * A group as the app reads it in one order (OrderGroup, Order.isFromSameDay): the group's id,
     * its orders' ids as child_ids and the stops of each in turn, each naming its order, type and
     * status (a pick-up done is "PICKED UP"); fees and distance summed. "ID-n" names stop n here.
     */
    synchronized JsonObject groupView(String groupId) {
        List<String> ids = groups.get(groupId);
        JsonObject view = orders.get(ids.get(0)).deepCopy();
        view.addProperty("_id", groupId);
        view.remove("group_id");
        for (String key : GROUP_SUMS) view.addProperty(key, 0.0);
        JsonArray childIds = new JsonArray();
        JsonArray path = new JsonArray();
        List<String> statuses = new ArrayList<>();
        for (String id : ids) {
            JsonObject o = orders.get(id);
            childIds.add(id);
            statuses.add(str(o, "status"));
            for (String key : GROUP_SUMS) view.addProperty(key, view.get(key).getAsDouble() + o.get(key).getAsDouble());
            for (JsonElement e : o.getAsJsonArray("path")) {
                JsonObject stop = e.getAsJsonObject().deepCopy();
                if ("PICK UP".equals(str(stop, "action_type")) && "COMPLETED".equals(str(stop, "status"))) {
                    stop.addProperty("status", "PICKED UP");
                }
                path.add(stop);
            }
        }
        view.addProperty("distance", Math.round(view.get("distance").getAsDouble() * 10) / 10.0);
        for (String status : GROUP_STATUSES) {
            if (statuses.contains(status)) {
                view.addProperty("status", status);
                break;
            }
        }
        view.add("child_ids", childIds);
        view.add("path", path);
        return view;
    }

    /** For "G-n", stop n of group G's view: "ID-k", the same stop as stop k of its order ID; any other id as it is. */
    private String memberStop(String id) {
        int dash = id == null ? -1 : id.lastIndexOf('-');
        List<String> ids = dash < 0 ? null : groups.get(id.substring(0, dash));
        if (ids == null) return id;
        int n = Integer.parseInt(id.substring(dash + 1));
        for (String member : ids) {
            int size = orders.get(member).getAsJsonArray("path").size();
            if (n < size) return member + "-" + n;
            n -= size;
        }
        throw error(400, "Invalid stop", "No stop " + id);
    }

    /** Adds a line of the customer's cart to an order (tests call it): price is the line's total. */
    public synchronized void addItem(String orderId, String name, int num, double price, String note) {
        JsonObject o = order(orderId);
        if (!o.has("items")) o.add("items", new JsonArray());
        JsonObject item = new JsonObject();
        item.addProperty("_id", newId());
        item.addProperty("name", name);
        item.addProperty("num", num);
        item.addProperty("price", price);
        if (note != null) item.addProperty("note", note);
        o.getAsJsonArray("items").add(item);
    }

    /** The order itself, or for "ID-n" (one stop of it, as cancel sends) the order ID. */
    synchronized JsonObject order(String id) {
        id = memberStop(id);
        JsonObject o = orders.get(id);
        if (o == null && id != null && id.contains("-")) o = orders.get(id.substring(0, id.lastIndexOf('-')));
        if (o == null) throw error(404, "Order not found", "No order " + id);
        return o;
    }

    /** n for "ID-n" (one stop of order ID), -1 for an order's own id. */
    private int stopIndex(String id) {
        id = memberStop(id);
        return !orders.containsKey(id) && id.contains("-") ? Integer.parseInt(id.substring(id.lastIndexOf('-') + 1)) : -1;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * Orders this driver sees: waiting ones of its services while online, and its own. With auto
     * match on (saved through submit_assign), the newest waiting orders are first matched to it.
     */
    synchronized List<JsonObject> ordersFor(Supplier s, List<String> statuses) {
        JsonObject autoMatch = s.autoAssign.get("auto_match");
        if (autoMatch != null && autoMatch.get("enable").getAsBoolean() && "ONLINE".equals(s.status)) {
            List<JsonObject> waiting = new ArrayList<>();
            for (JsonObject o : orders.values()) {
                if ("ASSIGNING".equals(str(o, "status")) && serves(s, str(o, "service_id"))) waiting.add(o);
            }
            waiting.sort((a, b) -> Double.compare(b.get("create_time").getAsDouble(), a.get("create_time").getAsDouble()));
            try {
                for (JsonObject o : waiting) accept(s, str(o, "_id"));
            } catch (LocalServer.ApiError full) {
                // The driver holds as many orders as it may.
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            String status = str(o, "status");
            boolean own = s.id.equals(str(o, "supplier_id"));
            boolean offered = "ASSIGNING".equals(status) && "ONLINE".equals(s.status) && serves(s, str(o, "service_id"));
            if ((own || offered) && (statuses.isEmpty() || statuses.contains(status))) {
                list.add(o);
                if (offered && !s.offered.contains(str(o, "_id"))) s.offered.add(str(o, "_id"));
            }
        }
        list.sort((a, b) -> Double.compare(b.get("create_time").getAsDouble(), a.get("create_time").getAsDouble()));
        return list;
    }

    static boolean serves(Supplier s, String serviceId) {
        return s.enabledServices == null || s.enabledServices.contains(serviceId);
    }

    private JsonObject own(Supplier s, String id, String... statuses) {
        JsonObject o = order(id);
        if (!s.id.equals(str(o, "supplier_id"))) throw error(403, "Not your order", "The order is not assigned to you");
        String status = str(o, "status");
        for (String st : statuses) if (st.equals(status)) return o;
        throw error(409, "Wrong order state", "The order is " + status);
    }

    synchronized JsonObject accept(Supplier s, String id) {
        if (groups.containsKey(id)) {
            // A group's id takes each of its orders.
            for (String member : groups.get(id)) accept(s, member);
            return groupView(id);
        }
        JsonObject o = order(id);
        if (!"ASSIGNING".equals(str(o, "status"))) throw error(409, "Order taken", "The order is " + str(o, "status"));
        if (!"ONLINE".equals(s.status)) throw error(403, "Offline", "Go online to accept orders");
        int held = 0;
        for (JsonObject other : orders.values()) {
            String st = str(other, "status");
            if (s.id.equals(str(other, "supplier_id")) && ("ACCEPTED".equals(st) || "IN PROCESS".equals(st))) held++;
        }
        if (held >= MAX_ASSIGNED) throw error(409, "Too many orders", "Finish an order before accepting another");
        o.addProperty("status", "ACCEPTED");
        o.addProperty("supplier_id", s.id);
        o.addProperty("supplier_name", s.name);
        o.addProperty("supplier_plate_number", s.plateNumber);
        o.addProperty("vehicle_type", s.vehicleType);
        o.addProperty("accept_time", now());
        return o;
    }

    synchronized JsonObject pickup(Supplier s, String id, double lat, double lng) {
        JsonObject o = own(s, id, "ACCEPTED");
        JsonObject first = o.getAsJsonArray("path").get(0).getAsJsonObject();
        first.addProperty("status", "COMPLETED");
        first.addProperty("complete_time", now());
        first.addProperty("complete_lat", lat);
        first.addProperty("complete_lng", lng);
        o.addProperty("status", "IN PROCESS");
        o.addProperty("sub_status", "PICKED UP");
        o.addProperty("pickup_time", now());
        o.addProperty("board_time", now());
        return o;
    }

    /** Fails one drop-off stop: "ID-n" names stop n, a plain id the first open one; proof: a photo's url. */
    synchronized JsonObject failStop(Supplier s, String id, String reason, String note, String proof) {
        JsonObject o = own(s, id, "IN PROCESS");
        int index = stopIndex(id);
        JsonArray path = o.getAsJsonArray("path");
        if (index < 0) {
            for (int i = 1; i < path.size() && index < 0; i++) {
                if (str(path.get(i).getAsJsonObject(), "status") == null) index = i;
            }
        }
        if (index < 1 || index >= path.size()) throw error(400, "Invalid stop", "No open drop-off stop");
        JsonObject stop = path.get(index).getAsJsonObject();
        stop.addProperty("status", "FAILED");
        stop.addProperty("fail_comment", note == null || note.isEmpty() ? reason : note);
        stop.addProperty("fail_time", now());
        if (proof != null) stop.addProperty("pof_info", proof);
        o.addProperty("stop_fail", index);
        return o;
    }

    /**
     * Completes the order, or for "ID-n" its stop n with the proof photo's url; open stops are
     * delivered, and once none is left the order is complete and the driver's share is booked.
     * A group's id completes each of its orders in process.
     */
    synchronized JsonObject complete(Supplier s, String id, double lat, double lng, String proof) {
        if (groups.containsKey(id)) {
            for (String member : groups.get(id)) {
                if ("IN PROCESS".equals(str(orders.get(member), "status"))) complete(s, member, lat, lng, proof);
            }
            return groupView(id);
        }
        JsonObject o = own(s, id, "IN PROCESS");
        int index = stopIndex(id);
        boolean open = false;
        JsonArray path = o.getAsJsonArray("path");
        for (int i = 0; i < path.size(); i++) {
            JsonObject stop = path.get(i).getAsJsonObject();
            if (str(stop, "status") != null) continue;
            if (index >= 0 && index != i) {
                open = true;
                continue;
            }
            stop.addProperty("status", "COMPLETED");
            stop.addProperty("complete_time", now());
            stop.addProperty("complete_lat", lat);
            stop.addProperty("complete_lng", lng);
            if (proof != null) stop.addProperty("pod_info", proof);
        }
        if (open) return o;
        o.addProperty("status", "COMPLETED");
        o.addProperty("complete_time", now());
        double share = o.get("supplier_total_price").getAsDouble();
        s.main += share;
        s.cod += o.get("max_cod").getAsDouble();
        addTransaction(s, "ORDER_PAYMENT", share, null, str(o, "_id"), "TRANSFERRED");
        return o;
    }

    /** For one stop ("ID-n"): its COD was collected, paid as method. */
    synchronized void collectCod(JsonObject o, String id, String method) {
        int index = stopIndex(id);
        if (index < 0) return;
        JsonObject stop = o.getAsJsonArray("path").get(index).getAsJsonObject();
        stop.addProperty("cod_payment_method", method);
        stop.addProperty("cod_payment_status", "COMPLETED");
    }

    /** The failed parcels of an order are back at the sender. */
    synchronized JsonObject returned(Supplier s, String id, String proof) {
        JsonObject o = own(s, id, "IN PROCESS", "COMPLETED");
        boolean failed = false;
        for (JsonElement e : o.getAsJsonArray("path")) failed |= "FAILED".equals(str(e.getAsJsonObject(), "status"));
        if (!failed) throw error(409, "Nothing to return", "No stop of the order failed");
        o.addProperty("sub_status", "RETURNED");
        o.addProperty("return_time", now());
        o.addProperty("por_info", proof);
        return o;
    }

    synchronized JsonObject cancel(Supplier s, String id, String reason, String comment) {
        JsonObject o = own(s, id, "ACCEPTED", "IN PROCESS");
        o.addProperty("status", "CANCELLED");
        o.addProperty("cancel_by", "supplier");
        o.addProperty("cancel_time", now());
        o.addProperty("cancel_comment", comment == null || comment.isEmpty() ? reason : comment);
        return o;
    }

    synchronized void rate(Supplier s, String id, int rate, String comment) {
        JsonObject o = own(s, id, "COMPLETED");
        if (rate < 1 || rate > 5) throw error(400, "Invalid rating", "A rating is 1 to 5");
        o.addProperty("rating_by_supplier", rate);
        o.addProperty("comment_by_supplier", comment);
    }

    /** Keeps only the named top-level fields (the "fields" query of the order lists). */
    static JsonObject pick(JsonObject o, String fields) {
        if (fields == null || fields.isEmpty()) return o;
        JsonObject copy = o.deepCopy();
        List<String> keep = List.of(fields.split(","));
        for (Iterator<Map.Entry<String, JsonElement>> it = copy.entrySet().iterator(); it.hasNext(); ) {
            if (!keep.contains(it.next().getKey())) it.remove();
        }
        return copy;
    }
}
