// Stands in for the shop's web pages, image host, image upload service and update-package download.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import stubserver.State.Account;
import stubserver.State.Category;
import stubserver.State.Item;
import stubserver.State.Product;
import stubserver.State.Store;
import stubserver.State.Topic;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.*;

/**
 * Pages use the app's JS bridge object "bridge" (bridge.send(json), bridge.callHandler(name, data, cb))
 * when the WebView injected it. Paths: /wap/index/<districtCode>, /product-<pid>-<sku>.html,
 * /App/ShelveTopicAndroid/<categoryId>, /APP/CommissionAndroid[/<profileId>] and /APP/CashOutStep
 * (need the SCN cookie of a logged-in session), /App/MeShopIndex/<storeId>, /html/about.html,
 * /find_password.html; /img/<name>_<size>.jpg (generated pictures), POST /Upload/Image (multipart
 * UploadImage + sign = md5hex(md5hex(file) + client key)) and /Upload/files/<name>, /download/<name>.apk.
 */
class Pages {
    private static final Pattern PRODUCT = Pattern.compile("/product-(\\w+)-(\\w+)\\.html");
    private static final String APK = "application/vnd.android.package-archive";
    private final State state;

    Pages(State state) { this.state = state; }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), lower = path.toLowerCase();
        String base = base(ex);
        if (lower.startsWith("/img/")) {
            send(ex, 200, "image/jpeg", image(path.substring(5).replaceAll("(_\\d+)?\\.\\w+$", ""), 400, 400, 36, "jpg"));
            return;
        }
        if (lower.startsWith("/download/")) {
            download(ex);
            return;
        }
        if (lower.equals("/upload/image")) {
            upload(ex, base);
            return;
        }
        String html;
        Map<String, String> p = params(ex);
        synchronized (state) {
            if (lower.startsWith("/upload/files/")) {
                byte[] data = state.uploads.get(path.substring(14).replaceAll("(_\\d+)?\\.\\w+$", ""));
                if (data == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, data[0] == (byte) 0x89 ? "image/png" : "image/jpeg", data);
                return;
            }
            // the app hands its WebViews the SCN cookie alone, which session() also looks up
            State.Session s = session(state, ex);
            Account user = s != null && s.profile != 0 ? state.account(s.profile) : null;
            try {
                html = route(path, lower, p, user, base);
            } catch (NumberFormatException e) {
                html = null;
            }
        }
        if (html == null) send(ex, 404, "text/html; charset=utf-8", page("页面不存在", "<p>页面不存在</p>", "").getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The HTML of a page path, or null when there is no such page. */
    private String route(String path, String lower, Map<String, String> p, Account user, String base) {
        Matcher m = PRODUCT.matcher(path);
        if (lower.startsWith("/wap/index/")) return catalogue(path.substring(11));
        if (m.matches()) return product(state.product(m.group(1), m.group(2)), "wap".equals(p.get("from")) ? 2 : 1, base);
        if (lower.startsWith("/app/shelvetopicandroid/")) return showcase(state.category(Long.parseLong(path.substring(24))), base);
        if (lower.startsWith("/app/commissionandroid")) return commission(user, path.substring(22));
        if (lower.equals("/app/cashoutstep")) return cashOut(user);
        if (lower.startsWith("/app/meshopindex/")) return shop(state.store(Integer.parseInt(path.substring(17))), p.get("catIds"), base);
        if (lower.equals("/html/about.html")) {
            return page("关于", "<p>Me店 —— 分享好物，轻松开店。</p><p>最新版本：" + state.version.Version + "</p>", "");
        }
        if (lower.equals("/find_password.html")) return page("找回密码", "<p>请联系客服 400-000-0000，核实身份后为您重置登录密码。</p>", "");
        return null;
    }

    private String catalogue(String district) {
        State.District d = state.districts.stream().filter(x -> x.Code.equals(district)).findFirst().orElse(null);
        StringBuilder list = new StringBuilder();
        for (Topic t : state.topics) {
            Product pr = t.district.equals(district) ? state.product(t.product, null) : null;
            if (pr != null) list.append(li("<a href=\"" + ApiService.productPage(pr, "") + "?from=wap\">" + esc(pr.title) + "</a> ¥" + pr.price));
        }
        String title = (d == null ? "" : d.Name) + "商品目录";
        return page(title, "<ul>" + list + "</ul>", bridgeSend(obj("docObject", List.of(back(), label(title)), "pageDepth", List.of(obj("pageDepth", 1)))));
    }

    private String product(Product pr, int depth, String base) {
        if (pr == null) return null;
        return page(pr.title, "<img src=\"" + ApiService.productImage(pr, base) + "\" width=\"200\"><p>价格 ¥" + pr.price + "，佣金 ¥" + pr.commission + "</p>",
                bridgeSend(obj("docObject", List.of(back(), label("商品详情"), obj("type", "button", "title", "加至Me店", "imageUrl", "", "position", "R", "method", "")),
                        "pageDepth", List.of(obj("pageDepth", depth)), "uniqueID", List.of(obj("ProductId", pr.ProductId), obj("SkuId", pr.SkuId)))));
    }

    /**
     * A showcase: its topics, each to unshelve, delete or share through the app. The app confirms a
     * delete or unshelve and then runs DeleteTopic() or RemoveTopic() in the page, which takes the
     * topic out of the store with /Api/DeleteStoreTopic (signed bare, as the app's own task would;
     * the WebView's SCN cookie names the session); the stub keeps no unshelved state, so both do so.
     */
    private String showcase(Category c, String base) {
        if (c == null) return null;
        Store s = state.store(c.store);
        String form = "'ManagerId=" + s.manager + "&StoreId=" + s.id + "&TopicId='+sel+'&sign=" + md5("apideletestoretopic" + ApiService.CLIENT_KEY) + "'";
        StringBuilder list = new StringBuilder();
        for (Item i : state.itemsOf(c.store, c.id)) {
            Product pr = state.productOf(i.topic);
            String id = esc(JSON.toJSONString(obj("TopicId", String.valueOf(i.topic))));
            list.append("<li id=\"t").append(i.topic).append("\">").append(esc(pr.title)).append(" ¥").append(pr.price).append(" ").append(esc(i.comments))
                    .append(button("下架", "act('UnShelveConfirm'," + id + ")")).append(button("删除", "act('DeleteConfirm'," + id + ")"))
                    .append(button("分享", "act('Share'," + esc(ApiService.productShare(pr, base).fluentPut("TopicId", String.valueOf(i.topic)).toJSONString()) + ")"))
                    .append("</li>");
        }
        return page(c.name, "<ul>" + list + "</ul>", "var sel;function act(n,d){sel=d.TopicId;if(window.bridge)bridge.callHandler(n,d,function(){});}"
                + "function DeleteTopic(){var x=new XMLHttpRequest();x.open('POST','/Api/DeleteStoreTopic');"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');x.onload=function(){"
                + "if(JSON.parse(x.responseText).StatusCode=='SUCCESS'){var e=document.getElementById('t'+sel);if(e)e.remove();}};"
                + "x.send(" + form + ");}var RemoveTopic=DeleteTopic;"
                + "if(window.bridge)bridge.send(" + JSON.toJSONString(c.name) + ");");
    }

    private String commission(Account user, String rest) {
        if (user == null || !(rest.isEmpty() || rest.equals("/" + user.id))) return loginPrompt("我的佣金");
        StringBuilder rows = new StringBuilder();
        float total = 0;
        for (Store s : state.storesOf(user.id)) {
            for (Category c : state.categoriesOf(s.id)) {
                rows.append(li(esc(c.name) + "：佣金 ¥" + c.commission + "，分享点击 " + state.clicks(c)));
                total += c.commission;
            }
        }
        return page("我的佣金", "<p>" + esc(user.nick) + "，累计佣金 ¥" + String.format("%.2f", total) + "，可提现余额 ¥" + user.balance + "</p><ul>" + rows + "</ul>", "");
    }

    private String cashOut(Account user) {
        if (user == null) return loginPrompt("提现");
        return page("提现", "<p>可提现余额 ¥" + user.balance + "，提现至手机 " + user.mobile.substring(0, 3) + "****" + user.mobile.substring(7)
                + " 绑定的账户，1-3个工作日到账。</p>", "");
    }

    /** A store's page: its showcases (only catIds when given) with their topics, each addable to the viewer's store. */
    private String shop(Store s, String catIds, String base) {
        if (s == null) return null;
        List<String> only = catIds == null || catIds.isEmpty() ? null : Arrays.asList(catIds.split(","));
        StringBuilder body = new StringBuilder("<p>店主：" + esc(state.account(s.manager).nick) + "</p><p>" + esc(s.description) + "</p>");
        for (Category c : state.categoriesOf(s.id)) {
            if (only != null && !only.contains(String.valueOf(c.id))) continue;
            body.append("<h3>").append(esc(c.name)).append("</h3><ul>");
            for (Item i : state.itemsOf(s.id, c.id)) {
                Product pr = state.productOf(i.topic);
                String data = JSON.toJSONString(obj("ProductTitle", pr.title, "TopicId", String.valueOf(i.topic),
                        "ProductImgUrl", ApiService.productImage(pr, base), "ProductId", pr.ProductId, "SkuId", pr.SkuId));
                body.append(li(esc(pr.title) + " ¥" + pr.price + button("加至Me店", "add(" + esc(data) + ")")));
            }
            body.append("</ul>");
        }
        return page(s.name, body + "<p id=\"msg\"></p>", "function add(d){if(window.bridge)bridge.callHandler('AddInStore',d,function(){});}"
                + "function AddedFinish(){document.getElementById('msg').innerText='已加至Me店';}");
    }

    private static String loginPrompt(String title) {
        return page(title, "<p>您还没有登录</p>" + button("登录", "bridge.callHandler('Login',{},function(){location.reload();})"), "");
    }

    private static String li(String html) { return "<li>" + html + "</li>"; }

    private static String button(String label, String onclick) { return " <button onclick=\"" + onclick + "\">" + label + "</button>"; }

    private static Object back() { return obj("type", "button", "title", "返回", "imageUrl", "", "position", "L", "method", "goBack"); }

    private static Object label(String title) { return obj("type", "label", "title", title, "position", "C"); }

    private static String bridgeSend(Object doc) { return "if(window.bridge)bridge.send(" + JSON.toJSONString(JSON.toJSONString(doc)) + ");"; }

    static String page(String title, String body, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>"
                + body + "<script>" + script + "</script></body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private void upload(HttpExchange ex, String base) throws IOException {
        Map<String, byte[]> parts = multipart(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), ex.getRequestBody().readAllBytes());
        byte[] file = parts.get("UploadImage"), sign = parts.get("sign");
        Object reply;
        if (file == null || sign == null) reply = ApiService.status("PARAMETER_ERROR");
        else if (!md5(md5(file) + ApiService.CLIENT_KEY).equalsIgnoreCase(new String(sign, StandardCharsets.UTF_8).trim())) {
            reply = ApiService.status("SIGN_ERROR");
        } else {
            synchronized (state) {
                String name = "u" + state.newId();
                state.uploads.put(name, file);
                reply = ApiService.ok(base + "/Upload/files/" + name + "_400.jpg");
            }
        }
        json(ex, 200, reply);
    }

    /** multipart/form-data: part name -> content (bytes kept as ISO-8859-1 text while splitting). */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return parts;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (m.find() && part.endsWith("\r\n")) parts.put(m.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** The update package: generated bytes, not a real APK. Honours "Range: bytes=N-" and "bytes=N-M". */
    private void download(HttpExchange ex) throws IOException {
        int total;
        synchronized (state) { total = state.version.size; }
        byte[] line = "stub update package, not a real APK\n".getBytes(StandardCharsets.UTF_8), data = new byte[total];
        for (int i = 0; i < total; i++) data[i] = line[i % line.length];
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range.trim());
        if (!m.matches()) {
            send(ex, 200, APK, data);
            return;
        }
        long from = Long.parseLong(m.group(1)), to = m.group(2).isEmpty() ? total - 1 : Math.min(total - 1, Long.parseLong(m.group(2)));
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        send(ex, 206, APK, Arrays.copyOfRange(data, (int) from, (int) to + 1));
    }
}
