// Stands in for the shop's "Api" service (AppURI.BASE_URL + /Api/*): signed requests, StatusCode replies.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import stubserver.State.Account;
import stubserver.State.Category;
import stubserver.State.Item;
import stubserver.State.Product;
import stubserver.State.Store;
import stubserver.State.Topic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static stubserver.StubServer.*;

/**
 * Every request is GET or POST alike (query and form fields are merged) and carries "sign":
 * md5hex(lower(path without "/") + join("&", lower(key) + "=" + value for the signed keys sorted
 * case-insensitively) + CLIENT_KEY), as BaseGTask.getSign computes it. A key the client signed with a
 * null value is not sent (RequestParams drops nulls) but was signed as "null", so the sign is also
 * accepted with the endpoint's missing keys as "null"; and with every value lower-cased, as the
 * hand-built URL of FragmentChoiceness signs it. CreateStore and DeleteStoreTopic put their params
 * straight into RequestParams, so their client signs no param: the bare path is accepted there.
 */
class ApiService {
    static final String CLIENT_KEY = "YOUR_CLIENT_SIGNATURE_KEY";
    static final int CATEGORY_LIMIT = 10;

    /** name | keys the client signs | required keys ("=": all signed ones) | param naming the acting manager, who must be logged in | u: may be signed bare */
    private static final String[] SPECS = {
        "SelectAllDistrictCollection|||",
        "AndroidPhoneLog|ClientId,LogKey,LogContent|LogKey|",
        "AndroidPhoneInfo|bigVersion,chameLName,isUserCheck,phoneImei,phoneMac,phoneNum,platform,screenResolution,clientUUID,version||",
        "SelectManager|managerId|=|",
        "SelectFeaturedTopicPagingByDistrictCode|DistrictCode,PageIndex,PageSize,StoreId|DistrictCode,PageIndex|",
        "SelectStoreContainsTopic|StoreId,ProductId,SkuId|=|",
        "SelectStoreContainsTopicWithProduct|StoreId,ProductId,SkuId|=|",
        "SelectAllCategoryList|StoreId|=|",
        "CreateCategory|ManagerId,StoreId,CategoryName|=|ManagerId",
        "DeleteCategory|ManagerId,StoreId,CategoryId|=|ManagerId",
        "UpdateCategoryName|ManagerId,StoreId,CategoryId,CategoryName|=|ManagerId",
        "UpdateCategoryNameAndSort|ManagerId,StoreId,CategoryId,CategoryName,Sort|=|ManagerId",
        "UpdateStoreInfo|ManagerId,StoreId,NickName,StoreName,FaceImageUrl,Description|ManagerId,StoreId,NickName,StoreName|ManagerId",
        "UpdateStoreName|ManagerId,StoreId,StoreName|=|ManagerId",
        "AddTopic|ManagerId,StoreId,CategoryId,TopicId,Comments|ManagerId,StoreId,CategoryId,TopicId|ManagerId",
        "AddTopicByProduct|ManagerId,StoreId,CategoryId,ProductId,SkuId,Comments|ManagerId,StoreId,CategoryId,ProductId,SkuId|ManagerId",
        "DeleteStoreTopic|ManagerId,StoreId,TopicId|=|ManagerId|u",
        "CreateStore|ManagerId,AvatarsUrl,StoreName,Description|ManagerId,StoreName|ManagerId|u",
        "CreateStoreWithUserInfo|ManagerId,ManagerNickName,ManagerSex,FaceImageUrl,Description,StoreName|ManagerId,ManagerNickName,StoreName|ManagerId",
        "SelectStore|StoreId|=|",
        "AddSharedInfo|SharedManagerId,PlatFormId,SharedType,ItemId,StoreId,SharedUrl,SharedClientId|SharedType,ItemId|",
        "EasemobRegister|ManagerId|=|ManagerId",
        "AddFriends|ManagerId,FriendsManagerId|=|ManagerId",
        "PassFriendsRequests|ManagerId,FriendsManagerId|=|FriendsManagerId",
        "DeleteFriends|ManagerId,FriendsManagerId|=|ManagerId",
        "SelectFriendsList|ManagerId|=|ManagerId",
        "SelectGroupList|type||",
        "SearchManagerList|SearchValue,ManagerId|=|ManagerId",
        "SelectManagerInfo|ManagerId,PageSize,PageIndex|ManagerId|",
        "UpdateFriendsManagerNoteAndLevel|ManagerId,FriendsManagerId,Note,Level|ManagerId,FriendsManagerId|ManagerId",
    };
    private static final Map<String, String[]> SPEC = new HashMap<>();
    static {
        for (String s : SPECS) SPEC.put(s.substring(0, s.indexOf('|')), (s + "| ").split("\\|"));
    }

    private final State state;
    private final ImRelay im;

    ApiService(State state, ImRelay im) {
        this.state = state;
        this.im = im;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] spec = SPEC.get(path.substring("/Api/".length()));
        if (spec == null) {
            json(ex, 404, status("SYSTEM_ERROR"));
            return;
        }
        Map<String, String> p = params(ex);
        JSONObject reply;
        synchronized (state) {
            String problem = check(ex, path, spec, p);
            try {
                reply = problem != null ? status(problem) : call(spec[0], p, base(ex));
            } catch (NumberFormatException e) {
                reply = status("PARAMETER_ERROR");
            }
        }
        json(ex, 200, reply);
    }

    private String check(HttpExchange ex, String path, String[] spec, Map<String, String> p) {
        String sign = p.remove("sign");
        if (sign == null || !signs(path, spec, p).contains(sign.toLowerCase())) return "SIGN_ERROR";
        for (String k : keys(spec[2].equals("=") ? spec[1] : spec[2])) if (p.get(k) == null || p.get(k).isEmpty()) return "PARAMETER_ERROR";
        if (!spec[3].isEmpty()) {
            State.Session s = session(state, ex);
            if (s == null || !String.valueOf(s.profile).equals(p.get(spec[3]))) return "LOGIN_ISEXPIRED";
        }
        return null;
    }

    private static List<String> keys(String list) { return list.isEmpty() ? List.of() : Arrays.asList(list.split(",")); }

    /** The signs a client may have sent for these params (see the class comment). */
    private static List<String> signs(String path, String[] spec, Map<String, String> p) {
        String prefix = path.replace("/", "").toLowerCase();
        Map<String, String> withNulls = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        withNulls.putAll(p);
        for (String k : keys(spec[1])) withNulls.putIfAbsent(k, "null");
        List<String> texts = new ArrayList<>(List.of(prefix + join(p), prefix + join(withNulls), (prefix + join(p)).toLowerCase()));
        if (spec[4].trim().equals("u")) texts.add(prefix);
        return texts.stream().map(t -> md5(t + CLIENT_KEY)).collect(Collectors.toList());
    }

    private static String join(Map<String, String> sorted) {
        return sorted.entrySet().stream().map(e -> e.getKey().toLowerCase() + "=" + e.getValue()).collect(Collectors.joining("&"));
    }

    static JSONObject status(String code) { return obj("StatusCode", code); }

    static JSONObject ok(Object resultData) { return obj("StatusCode", "SUCCESS", "ResultData", resultData); }

    private JSONObject call(String name, Map<String, String> p, String base) {
        long manager = p.containsKey("ManagerId") ? Long.parseLong(p.get("ManagerId")) : 0;
        Store store = p.containsKey("StoreId") && !p.get("StoreId").isEmpty() ? state.store(Integer.parseInt(p.get("StoreId"))) : null;
        boolean ownStore = store != null && store.manager == manager;
        Category cat = p.containsKey("CategoryId") ? state.category(Long.parseLong(p.get("CategoryId"))) : null;
        boolean ownCategory = ownStore && cat != null && cat.store == store.id;
        switch (name) {
            case "SelectAllDistrictCollection": {
                JSONObject byLetter = new JSONObject(true);
                state.districts.stream().sorted(Comparator.comparing(d -> d.NamePinyin)).forEach(d ->
                        ((JSONArray) byLetter.computeIfAbsent(d.NamePinyin.substring(0, 1).toUpperCase(), k -> new JSONArray())).add(d));
                return ok(obj("DistrictCollection", byLetter));
            }
            case "AndroidPhoneLog": {
                Map<String, String> log = new HashMap<>(p);
                log.put("time", State.now());
                state.logs.add(log);
                return ok(null);
            }
            case "AndroidPhoneInfo": {
                State.Version v = state.version;
                if (v == null) return status("SYSTEM_ERROR");   // no version published
                return ok(obj("Versions", obj("Remarks", v.Remarks, "UpgradeUrl", base + "/download/gomi-" + v.Version + ".apk",
                        "Version", v.Version, "IsBigVerison", v.IsBigVerison, "IsForce", v.IsForce)));
            }
            case "SelectManager": {
                Account a = state.account(Long.parseLong(p.get("managerId")));
                return a == null ? status("PARAMETER_ERROR") : ok(managerInfo(a, base));
            }
            case "SelectFeaturedTopicPagingByDistrictCode": {
                int index = Integer.parseInt(p.get("PageIndex"));
                int size = p.containsKey("PageSize") ? Math.max(1, Integer.parseInt(p.get("PageSize"))) : 10;
                List<Topic> all = state.topics.stream().filter(t -> t.district.equals(p.get("DistrictCode")))
                        .sorted(Comparator.comparing((Topic t) -> t.created).thenComparingLong(t -> t.id).reversed())
                        .collect(Collectors.toList());
                JSONArray data = new JSONArray();
                for (int i = index * size; i < Math.min(all.size(), (index + 1) * size); i++) {
                    Topic t = all.get(i);
                    Product pr = state.product(t.product, null);
                    data.add(obj("CreatedTime", t.created, "TopicId", String.valueOf(t.id),
                            "IsInStore", store != null && state.storeItem(store.id, pr.ProductId, pr.SkuId) != null,
                            "Type", "1", "TopicData", productData(pr, base), "ShareInfo", productShare(pr, base)));
                }
                return ok(obj("Total", all.size(), "PageIndex", index, "PageSize", size, "Data", data));
            }
            case "SelectStoreContainsTopic":
                return store == null ? status("PARAMETER_ERROR") : ok(state.storeItem(store.id, p.get("ProductId"), p.get("SkuId")) != null);
            case "SelectStoreContainsTopicWithProduct": {
                Product pr = state.product(p.get("ProductId"), p.get("SkuId"));
                if (pr == null) return status("PARAMETER_ERROR");
                return ok(obj("IsExists", store != null && state.storeItem(store.id, pr.ProductId, pr.SkuId) != null, "Product", productData(pr, base)));
            }
            case "SelectAllCategoryList": {
                if (store == null) return status("PARAMETER_ERROR");
                JSONArray list = new JSONArray();
                // in the order they were made: the app sorts them by Sort itself
                for (Category c : state.categories) if (c.store == store.id) list.add(categoryData(c, base));
                return ok(list);
            }
            case "CreateCategory": {
                if (!ownStore) return status("PARAMETER_ERROR");
                if (state.categoriesOf(store.id).size() >= CATEGORY_LIMIT) return status("CATEGORY_OVERRUN");
                return ok(newCategory(store.id, p.get("CategoryName")).id);
            }
            case "DeleteCategory":
                if (!ownCategory) return status("PARAMETER_ERROR");
                if (state.categoriesOf(store.id).size() <= 1) return status("CATEGORY_TOOFEW");
                state.categories.remove(cat);
                state.items.removeIf(i -> i.category == cat.id);
                return ok(null);
            case "UpdateCategoryName":
            case "UpdateCategoryNameAndSort":
                if (!ownCategory) return status("PARAMETER_ERROR");
                cat.name = p.get("CategoryName");
                if (p.containsKey("Sort")) cat.sort = Long.parseLong(p.get("Sort"));
                return ok(null);
            case "UpdateStoreInfo": {
                if (!ownStore) return status("PARAMETER_ERROR");
                Account a = state.account(manager);
                a.nick = p.get("NickName");
                store.name = p.get("StoreName");
                if (p.containsKey("FaceImageUrl")) a.face = p.get("FaceImageUrl");
                if (p.containsKey("Description")) store.description = p.get("Description");
                return ok(null);
            }
            case "UpdateStoreName":
                if (!ownStore) return status("PARAMETER_ERROR");
                store.name = p.get("StoreName");
                return ok(null);
            case "AddTopic":
            case "AddTopicByProduct": {
                if (!ownCategory) return status("PARAMETER_ERROR");
                Topic t = name.equals("AddTopic") ? state.topic(Long.parseLong(p.get("TopicId"))) : topicFor(p.get("ProductId"), p.get("SkuId"));
                Product pr = t == null ? null : state.product(t.product, null);
                if (pr == null) return status("PARAMETER_ERROR");
                if (state.storeItem(store.id, pr.ProductId, pr.SkuId) != null) return status("TOPIC_ISEXISTS");
                Item i = new Item();
                i.topic = t.id;
                i.store = store.id;
                i.category = cat.id;
                i.comments = p.getOrDefault("Comments", "");
                i.created = State.now();
                state.items.add(i);
                return ok(null);
            }
            case "DeleteStoreTopic": {
                long topic = Long.parseLong(p.get("TopicId"));
                if (!ownStore || !state.items.removeIf(i -> i.store == store.id && i.topic == topic)) return status("PARAMETER_ERROR");
                return ok(null);
            }
            case "CreateStore": {
                Account a = state.account(manager);
                if (!state.storesOf(manager).isEmpty()) return status("STORE_ISEXISTS");
                if (p.containsKey("AvatarsUrl")) a.face = p.get("AvatarsUrl");
                return ok(newStore(a, p.get("StoreName"), p.getOrDefault("Description", "")).id);
            }
            case "CreateStoreWithUserInfo": {
                Account a = state.account(manager);
                if (!state.storesOf(manager).isEmpty()) return status("STORE_ISEXISTS");
                a.nick = p.get("ManagerNickName");
                if (p.containsKey("ManagerSex")) a.sex = p.get("ManagerSex");
                if (p.containsKey("FaceImageUrl")) a.face = p.get("FaceImageUrl");
                newStore(a, p.get("StoreName"), p.getOrDefault("Description", ""));
                return ok(managerInfo(a, base));
            }
            case "SelectStore":
                if (store == null) return status("PARAMETER_ERROR");
                return ok(obj("StoreId", store.id, "StoreName", store.name, "Description", store.description,
                        "CreatedTime", store.created, "CreatedManagerId", store.manager));
            case "AddSharedInfo": {
                state.sharedInfos.add(new HashMap<>(p));
                state.shareCounts.merge(p.get("ItemId"), 1, Integer::sum);
                return ok(null);
            }
            case "EasemobRegister":
                for (State.Group g : state.groups) if (!g.members.contains(manager)) g.members.add(manager);
                return ok(null);
            case "AddFriends":
            case "PassFriendsRequests":
            case "DeleteFriends":
                return friends(name, manager, Long.parseLong(p.get("FriendsManagerId")), base);
            case "SelectFriendsList": {
                JSONArray list = new JSONArray();
                for (Account a : state.accounts) if (state.isFriend(manager, a.id)) list.add(userResponse(a, manager, base));
                return ok(list);
            }
            case "SelectGroupList": {
                JSONArray list = new JSONArray();
                for (State.Group g : state.groups) {
                    if (!p.containsKey("type") || g.type.equals(p.get("type"))) {
                        list.add(obj("GroupId", g.id, "GroupName", g.name, "ManagerTotal", g.members.size()));
                    }
                }
                return ok(list);
            }
            case "SearchManagerList": {
                String q = p.get("SearchValue");
                JSONArray list = new JSONArray();
                for (Account a : state.accounts) {
                    if (a.id != manager && (a.nick.contains(q) || a.mobile.equals(q) || String.valueOf(a.id).equals(q))) {
                        list.add(userResponse(a, manager, base));
                    }
                }
                return ok(list);
            }
            case "SelectManagerInfo":
                return managerDetail(p, base);
            case "UpdateFriendsManagerNoteAndLevel": {
                long friend = Long.parseLong(p.get("FriendsManagerId"));
                if (!state.isFriend(manager, friend)) return status("FRIENDS_ISNOTEXISTS");
                if (p.containsKey("Note")) state.notes.put(manager + ":" + friend, p.get("Note"));
                if (p.containsKey("Level")) state.levels.put(manager + ":" + friend, p.get("Level"));
                return ok(null);
            }
            default:
                return status("SYSTEM_ERROR");
        }
    }

    /** AddFriends and DeleteFriends: manager acts on friend. PassFriendsRequests: friend accepts manager's request. */
    private JSONObject friends(String name, long manager, long friend, String base) {
        Account a = state.account(manager), b = state.account(friend);
        if (a == null || b == null || manager == friend) return status("PARAMETER_ERROR");
        switch (name) {
            case "AddFriends":
                if (state.isFriend(manager, friend)) return status("FRIENDS_ISEXISTS");
                state.requests.add(manager + ":" + friend);
                im.command(manager, friend, name, userResponse(a, friend, base).toJSONString());
                return ok(null);
            case "PassFriendsRequests":
                if (!state.requests.remove(manager + ":" + friend)) return status("FRIENDS_REQUEST_ISNOTEXISTS");
                state.requests.remove(friend + ":" + manager);
                state.befriend(manager, friend);
                im.command(friend, manager, name, userResponse(b, manager, base).toJSONString());
                return ok(null);
            default:
                if (!state.isFriend(manager, friend)) return status("FRIENDS_ISNOTEXISTS");
                state.unfriend(manager, friend);
                im.command(manager, friend, name, null);
                return ok(null);
        }
    }

    private Store newStore(Account a, String name, String description) {
        Store s = new Store();
        s.id = (int) state.newId();
        s.manager = a.id;
        s.name = name;
        s.description = description;
        s.created = State.now();
        state.stores.add(s);
        // a shop keeps at least one showcase (DeleteCategory's CATEGORY_TOOFEW), so it starts with one
        newCategory(s.id, "默认橱窗");
        return s;
    }

    private Category newCategory(int store, String name) {
        Category c = new Category();
        c.id = state.newId();
        c.store = store;
        c.name = name;
        c.sort = state.categoriesOf(store).stream().mapToLong(x -> x.sort).max().orElse(0) + 1;
        state.categories.add(c);
        return c;
    }

    /** The topic of a product, made (not featured anywhere) when the product has none. */
    private Topic topicFor(String productId, String skuId) {
        Product pr = state.product(productId, skuId);
        if (pr == null) return null;
        for (Topic t : state.topics) if (t.product.equals(pr.ProductId)) return t;
        Topic t = new Topic();
        t.id = state.newId();
        t.product = pr.ProductId;
        t.district = "";
        t.created = State.now();
        state.topics.add(t);
        return t;
    }

    /** UserInfoResponse.ResultData (SelectManager, CreateStoreWithUserInfo). */
    JSONObject managerInfo(Account a, String base) {
        JSONArray stores = new JSONArray();
        for (Store s : state.storesOf(a.id)) {
            stores.add(obj("StoreId", String.valueOf(s.id), "StoreName", s.name, "Description", s.description,
                    "CreatedTime", s.created, "CreatedManagerId", String.valueOf(s.manager), "ShareInfo", storeShare(s, a, base)));
        }
        return obj("FaceImageUrl", abs(base, a.face), "ManagerId", String.valueOf(a.id), "Sex", a.sex, "NickName", a.nick, "StoreList", stores);
    }

    static JSONObject storeShare(Store s, Account a, String base) {
        return obj("ItemId", String.valueOf(s.id), "ShareImgUrl", abs(base, a.face), "Title", s.name, "Description", s.description,
                "ShareLink", base + "/App/MeShopIndex/" + s.id + "?StoreManagerId=@StoreManagerId&StoreId=@StoreId&SharedClientId=@SharedClientId"
                        + "&ShareManagerId=@ShareManagerId&districtCode=@districtCode&catIds=@catIds&SharePlatformId=@SharePlatformId");
    }

    /** The IM side's UserResponse: a manager as seen by viewer. */
    JSONObject userResponse(Account a, long viewer, String base) {
        JSONArray stores = new JSONArray();
        for (Store s : state.storesOf(a.id)) stores.add(obj("StoreId", String.valueOf(s.id), "StoreName", s.name));
        return obj("ManagerId", a.id, "NickName", a.nick, "FaceImageUrl", abs(base, a.face), "Sex", Integer.parseInt(a.sex),
                "IsFriends", state.isFriend(viewer, a.id), "Note", state.notes.getOrDefault(viewer + ":" + a.id, ""),
                "Level", state.levels.getOrDefault(viewer + ":" + a.id, "0"), "StoreList", stores);
    }

    /** SelectManagerInfo: the manager with one page of each store's topics. */
    private JSONObject managerDetail(Map<String, String> p, String base) {
        Account a = state.account(Long.parseLong(p.get("ManagerId")));
        if (a == null) return status("PARAMETER_ERROR");
        int index = Integer.parseInt(p.getOrDefault("PageIndex", "0"));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("PageSize", "10")));
        JSONObject r = obj("ManagerId", a.id, "NickName", a.nick, "FaceImageUrl", abs(base, a.face), "Sex", Integer.parseInt(a.sex));
        JSONArray stores = new JSONArray();
        for (Store s : state.storesOf(a.id)) {
            List<Item> items = state.itemsOf(s.id, 0);
            JSONArray data = new JSONArray();
            for (Item i : items.subList(Math.min(items.size(), index * size), Math.min(items.size(), (index + 1) * size))) {
                data.add(obj("TopicId", String.valueOf(i.topic), "CreatedTime", i.created, "Type", "1", "Comments", i.comments,
                        "TopicData", productData(state.productOf(i.topic), base)));
            }
            stores.add(obj("StoreId", String.valueOf(s.id), "StoreName", s.name, "Description", s.description,
                    "TopicPaging", obj("Total", items.size(), "PageIndex", index, "PageSize", size, "Data", data)));
        }
        r.put("StoreList", stores);
        return ok(r);
    }

    private JSONObject categoryData(Category c, String base) {
        List<Item> items = state.itemsOf(c.store, c.id);
        String img = items.isEmpty() ? "" : productImage(state.productOf(items.get(0).topic), base);
        return obj("CategoryId", c.id, "CategoryImgUrl", img, "CategoryName", c.name, "TopicTotal", items.size(),
                "CommissionTotal", c.commission, "ShareClickTotal", state.clicks(c), "Sort", c.sort);
    }

    static String productImage(Product p, String base) { return base + "/img/p" + p.ProductId + "_400.jpg"; }

    static String productPage(Product p, String base) { return base + "/product-" + p.ProductId + "-" + p.SkuId + ".html"; }

    static JSONObject productData(Product p, String base) {
        return obj("ProductTitle", p.title, "ProductImgUrl", productImage(p, base), "ProductPrice", p.price,
                "ProductPriceFormat", "¥" + p.price, "ProductCommission", p.commission, "ProductCommissionFormat", "¥" + p.commission,
                "ProductWapUrl", productPage(p, base), "SkuId", p.SkuId, "ProductId", p.ProductId);
    }

    static JSONObject productShare(Product p, String base) {
        return obj("ShareImgUrl", productImage(p, base), "Title", p.title, "Description", p.title + "，仅售¥" + p.price,
                "ShareLink", productPage(p, base) + "?StoreManagerId=@StoreManagerId&StoreId=@StoreId&SharedClientId=@SharedClientId"
                        + "&ShareManagerId=@ShareManagerId&SharePlatformId=@SharePlatformId");
    }
}
