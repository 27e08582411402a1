// Stands in for the shop servers' database: everything they hold, in memory, seeded from seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** All fields are guarded by synchronizing on the State object. */
public class State {
    public static class Account {
        public long id;
        public String mobile, password, nick, sex = "1", face = "", balance = "0.00";
        public boolean captcha;     // the seed demands a captcha for this account on every login
        public int fails;           // wrong passwords in a row; 3 or more demand a captcha
        public String activated = "Y";
    }
    public static class Store { public int id; public long manager; public String name, description = "", created; }
    public static class Category { public long id; public int store; public String name; public long sort; public float commission; }
    public static class Product { public String ProductId, SkuId, title, price, commission; }
    public static class Topic { public long id; public String product, district, created; }
    /** A topic placed in a showcase (category) of a store. */
    public static class Item { public long topic, category; public int store; public String comments = "", created; }
    public static class Group { public String id, name, type; public List<Long> members = new ArrayList<>(); }
    public static class District { public String Code, Name, NamePinyin, RegionLevel; }
    public static class Version { public String Version, Remarks, IsBigVerison, IsForce; public int size; }
    /** A login-service session, keyed by its JSESSIONID. */
    public static class Session { public String id, key, captcha, confirm, scn; public long profile; }

    public Version version;
    public String newAccountsActivated = "Y";   // isActivated of the accounts that registration makes
    public List<District> districts = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    public List<Store> stores = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Item> items = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();
    public List<List<Long>> friends = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();

    public final Set<String> friendPairs = new HashSet<>();        // "a:b", both directions
    public final Set<String> requests = new HashSet<>();           // "from:to", pending friend requests
    public final Map<String, String> notes = new HashMap<>();      // "owner:friend" -> note
    public final Map<String, String> levels = new HashMap<>();     // "owner:friend" -> level
    public final Map<String, Integer> shareCounts = new HashMap<>(); // ItemId -> AddSharedInfo count
    public final List<Map<String, String>> sharedInfos = new ArrayList<>();
    public final List<Map<String, String>> logs = new ArrayList<>(); // AndroidPhoneLog uploads
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, String> registerPasswords = new HashMap<>(); // mobile -> password sent by SMS
    public final List<String> sms = new ArrayList<>();                   // "mobile text", the SMS outbox
    public final Map<String, Session> sessions = new HashMap<>();
    private long nextId = 90000;

    static State load(Path seed) throws IOException {
        State s = JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), State.class);
        for (List<Long> f : s.friends) s.befriend(f.get(0), f.get(1));
        return s;
    }

    long newId() { return nextId++; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    Account account(long id) { return accounts.stream().filter(a -> a.id == id).findFirst().orElse(null); }

    /** A new account (id after the highest), logging in with its mobile. */
    Account newAccount(String mobile, String password, String nick) {
        Account a = new Account();
        a.id = accounts.stream().mapToLong(x -> x.id).max().orElse(10000) + 1;
        a.mobile = mobile;
        a.password = password;
        a.nick = nick;
        a.activated = newAccountsActivated;
        accounts.add(a);
        return a;
    }

    Account accountByMobile(String mobile) { return accounts.stream().filter(a -> a.mobile.equals(mobile)).findFirst().orElse(null); }

    Store store(int id) { return stores.stream().filter(s -> s.id == id).findFirst().orElse(null); }

    List<Store> storesOf(long manager) { return stores.stream().filter(s -> s.manager == manager).collect(Collectors.toList()); }

    Category category(long id) { return categories.stream().filter(c -> c.id == id).findFirst().orElse(null); }

    List<Category> categoriesOf(int store) {
        return categories.stream().filter(c -> c.store == store)
                .sorted(Comparator.comparingLong((Category c) -> c.sort).reversed()).collect(Collectors.toList());
    }

    /** Items of a store (category 0 = all), newest first. */
    List<Item> itemsOf(int store, long category) {
        return items.stream().filter(i -> i.store == store && (category == 0 || i.category == category))
                .sorted(Comparator.comparing((Item i) -> i.created).reversed()).collect(Collectors.toList());
    }

    Product product(String productId, String skuId) {
        return products.stream().filter(p -> p.ProductId.equals(productId) && (skuId == null || p.SkuId.equals(skuId)))
                .findFirst().orElse(null);
    }

    Topic topic(long id) { return topics.stream().filter(t -> t.id == id).findFirst().orElse(null); }

    Product productOf(long topicId) {
        Topic t = topic(topicId);
        return t == null ? null : product(t.product, null);
    }

    /** The item of a store that holds this product, or null. */
    Item storeItem(int store, String productId, String skuId) {
        for (Item i : items) {
            Product p = productOf(i.topic);
            if (i.store == store && p != null && p.ProductId.equals(productId) && p.SkuId.equals(skuId)) return i;
        }
        return null;
    }

    /** Share clicks (AddSharedInfo by topic id) of a showcase's topics. */
    int clicks(Category c) { return itemsOf(c.store, c.id).stream().mapToInt(i -> shareCounts.getOrDefault(String.valueOf(i.topic), 0)).sum(); }

    boolean isFriend(long a, long b) { return friendPairs.contains(a + ":" + b); }

    void befriend(long a, long b) { friendPairs.add(a + ":" + b); friendPairs.add(b + ":" + a); }

    void unfriend(long a, long b) { friendPairs.remove(a + ":" + b); friendPairs.remove(b + ":" + a); }
}
