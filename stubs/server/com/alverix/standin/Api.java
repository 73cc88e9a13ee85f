// Stand-in server: the app's API (TopBDNewsRestClient's calls), working on data.json and on users kept in memory.
package com.alverix.standin;

import static com.alverix.standin.Json.obj;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
final class Api {
    static final String OTHERS = "অন্যান্য";

    static final class User {
        String id, name, email, phone, password, image = "", token, device, code, codePhone;
        boolean verified;
        int sends;
        LocalDate premiumEnd;
        final List<Map<String, Object>> cats = new ArrayList<>();  // id, category_name, parent_id
        final List<Map<String, Object>> marks = new ArrayList<>(); // bookmark_id (int), news_id, category_id
    }

    private final Map<String, Object> d;
    private final String base;
    private final List<Map<String, Object>> papers, news, tags, messages;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Set<String>> tagMarks = new HashMap<>();
    private final Map<String, Integer> reads = new HashMap<>();
    private final Map<String, LocalDate> installs = new HashMap<>();
    private final Set<String> redeemed = new LinkedHashSet<>();
    final Map<String, String> push = new HashMap<>();
    final List<Object> contacts = new ArrayList<>(), analytics = new ArrayList<>();
    private final SecureRandom rnd = new SecureRandom();
    private int nextId = 1;

    Api(Map<String, Object> data) {
        d = data;
        base = (String) d.get("base_url");
        papers = list("newspapers");
        news = list("news");
        tags = list("hashtags");
        messages = list("messages");
        for (Map<String, Object> m : list("users")) {
            User u = newUser((String) m.get("name"), (String) m.get("email"), (String) m.get("mobile_number"), (String) m.get("password"));
            u.verified = true;
        }
    }

    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) d.get(key);
    }

    private static Map<String, Object> ok(String success, Object... kv) {
        Map<String, Object> m = obj(kv);
        m.put("success", success);
        return m;
    }

    private static Map<String, Object> err(String error, Object... kv) {
        Map<String, Object> m = obj(kv);
        m.put("error", error);
        return m;
    }

    /** The inner "response" object for a call, or null for an unknown method. */
    synchronized Map<String, Object> call(String m, Map<String, String> p) {
        String dev = p.getOrDefault("device_uuid", "");
        User u = user(p);
        switch (m) {
            case "getDowntimeNotice": return new HashMap<>((Map<String, Object>) d.get("downtime"));
            case "getDowntimeApiError": return new HashMap<>((Map<String, Object>) d.get("downtime_api_error"));
            case "userLogin": return login(p, dev, "yes".equals(p.get("force")));
            case "backgroundLogin": return login(p, dev, false);
            case "userLogout":
                if (!tokens.containsKey(p.getOrDefault("access_token", ""))) return err("Session expired", "code", "1013");
                tokens.remove(u.token);
                u.token = null;
                return ok("Logged out");
            case "getHashTagsSettings":
                return ok("ok", "data", obj("main_menu_status", "yes", "news_details_status", "yes", "bookmark_status", "yes"));
            case "updateDeviceInfoAdvertisement":
                return ok("Device info updated", "subscriptionInfo", subscription(tokens.get(p.getOrDefault("access_token", "")), dev));
            case "getAllNewsPaperList":
            case "getAllNewsPaperListHashTag":
                return ok("ok", "data", papers.stream().map(n -> obj("id", n.get("id"), "name", n.get("name"),
                        "image_name", base + "/images/" + n.get("image"))).collect(Collectors.toList()));
            case "getTopNewsList": return newsPage(news("", "", "", "desc", n -> true), p, 20);
            case "getLatestNewsListOfANewspaper": return newsPage(news(p.get("newspaper_id"), "", "", "desc", n -> true), p, 20);
            case "getMostReadNews": {
                List<Map<String, Object>> l = news(p.get("newspaper_id"), "", "", "desc", n -> true);
                l.sort(Comparator.comparingInt(n -> -readCount(n)));
                return newsPage(l, p, 20);
            }
            case "getBreakingNews":
                return ok("ok", "data", news("", "", "", "desc", n -> Boolean.TRUE.equals(n.get("breaking"))).stream()
                        .map(n -> obj("title", n.get("news_title"), "source_newspaper_name", paper(n).get("name"))).collect(Collectors.toList()));
            case "getMessages": return ok("ok", "data", messages);
            case "getPushedNewsInformation":
            case "getPushedNewsInformationReferral": {
                Map<String, Object> n = newsById(p.getOrDefault("news_id", p.get("content_id")));
                return n == null ? err("News not found") : ok("ok", "data", item(n));
            }
            case "action": {
                String kw = p.getOrDefault("keyword", "").trim().toLowerCase();
                boolean having = "having".equals(p.get("search_type"));
                return newsPage(news(p.get("newspaper_ids"), p.get("start_date"), p.get("end_date"), p.get("sort"), n -> {
                    String t = ((String) n.get("news_title")).toLowerCase();
                    return having ? t.contains(kw) || ((String) n.get("news_content")).toLowerCase().contains(kw) : (" " + t).contains(" " + kw);
                }), p, 20);
            }
            case "getHashTags": {
                int days = "today".equals(p.get("period")) ? 1 : "30days".equals(p.get("period")) ? 30 : 7;
                Map<String, Integer> count = new HashMap<>();
                for (Map<String, Object> n : news)
                    if (((Number) n.get("days_ago")).intValue() < days)
                        for (Object t : (List<Object>) n.get("hash_tags")) count.merge((String) t, 1, Integer::sum);
                List<Object> l = page(tags.stream().filter(t -> count.containsKey(t.get("id")))
                        .sorted(Comparator.comparingInt(t -> -count.get(t.get("id")))).collect(Collectors.toList()), p, 20);
                return l.isEmpty() ? err("No hashtag found", "data", l) : ok("ok", "data", l);
            }
            case "getNewsByHashTagID": {
                String tag = p.getOrDefault("tag_id", "");
                return newsPage(news(p.get("newspaper_id"), p.get("start_date"), p.get("end_date"), p.get("sort"),
                        n -> ((List<Object>) n.get("hash_tags")).contains(tag)), p, 20);
            }
            case "saveBookmarkHashTag":
                tagMarks.computeIfAbsent(owner(u, dev), k -> new LinkedHashSet<>()).add(p.getOrDefault("tag_id", ""));
                return ok("Hashtag bookmarked");
            case "removeBookmarkHashTag":
                tagMarks.getOrDefault(owner(u, dev), new LinkedHashSet<>()).remove(p.get("tag_id"));
                return ok("Hashtag bookmark removed");
            case "getUserBookmarkHashTag":
            case "getUserBookmarkHashTagNewsList": {
                Set<String> ids = tagMarks.getOrDefault(owner(u, dev), new LinkedHashSet<>());
                List<Map<String, Object>> l = tags.stream().filter(t -> ids.contains(t.get("id"))).collect(Collectors.toList());
                return l.isEmpty() ? err("No hashtag bookmarked", "data", l) : ok("ok", "data", l);
            }
            case "getBookmarkStatus": {
                Map<String, Object> mk = u == null ? null : mark(u, "news_id", p.get("news_id"));
                return ok("ok", "status", mk == null ? "no" : "yes", "bookmark_id", mk == null ? 0 : mk.get("bookmark_id"));
            }
            case "checkEmail": return byEmail(p.get("email")) != null ? err("Email already exist") : ok("Email available");
            case "registration": {
                if (byEmail(p.get("email")) != null) return err("Email already exist");
                if (byPhone(p.get("phone")) != null) return err("Mobile number already exist");
                User n = newUser(p.get("name"), p.get("email"), p.get("phone"), p.get("password"));
                return ok("Registered", "data", session(n, dev));
            }
            case "checkMobileForExistingUser": {
                User o = byPhone(p.get("phone"));
                return o != null && o != u ? err("Mobile number exist") : ok("Mobile number available");
            }
            case "sendMessageToDeveloper":
                contacts.add(obj("name", p.get("name"), "email", p.get("email"), "mobile", p.get("mobile"), "comment", p.get("comment")));
                return ok("Message sent");
            case "stopPushNotification":
                push.put(dev, p.getOrDefault("hours", "0"));
                return ok("Push notification stopped");
            case "startPushNotification":
                push.remove(dev);
                return ok("Push notification started");
            case "sendAnalyticsData": {
                Map<String, Object> a = (Map<String, Object>) Json.parse(p.getOrDefault("data", "{}"));
                analytics.add(a);
                for (Map<String, Object> r : (List<Map<String, Object>>) a.getOrDefault("analytics_data", new ArrayList<>()))
                    if ("read_news".equals(r.get("action"))) reads.merge(String.valueOf(r.get("news_id")), 1, Integer::sum);
                return ok("Analytics data saved");
            }
            case "couponRedeem":
                if (!p.getOrDefault("access_token", "").isEmpty() && !tokens.containsKey(p.get("access_token")))
                    return err("Session expired", "code", "1013");
                break;
            default:
                if (!ACCOUNT.contains(m)) return null;
        }
        if (u == null) return err("Invalid user");
        return account(m, p, u);
    }

    private static final Set<String> ACCOUNT = Set.of("getCategories", "getNews", "addNews", "removeNews", "addCategory",
            "deleteCategory", "renameCategory", "syncBookmark", "sendVerificationCode", "resendVerificationCode",
            "verifyMobileNumber", "changeAndVerifyMobileNumber", "changePassword", "updateProfile");

    /** Calls that need a known user (by access_token, else by email or phone and password). */
    private Map<String, Object> account(String m, Map<String, String> p, User u) {
        switch (m) {
            case "couponRedeem": {
                Map<String, Object> c = list("coupons").stream().filter(k -> k.get("code").equals(p.getOrDefault("coupon_code", "").trim()))
                        .findFirst().orElse(null);
                if (c == null) return err("Invalid coupon code");
                if (!redeemed.add((String) c.get("code"))) return err("Coupon already used");
                LocalDate from = u.premiumEnd != null && u.premiumEnd.isAfter(LocalDate.now()) ? u.premiumEnd : LocalDate.now();
                u.premiumEnd = from.plusDays(((Number) c.get("days")).longValue());
                return ok("Coupon redeemed", "data", obj("product_name", c.get("product_name"), "valid_end_datetime", u.premiumEnd + " 23:59:59"));
            }
            case "getCategories": return ok("ok", "data", categories(u));
            case "getNews": {
                String cat = p.getOrDefault("category_id", "0");
                List<Map<String, Object>> l = new ArrayList<>();
                for (int i = u.marks.size() - 1; i >= 0; i--) {
                    Map<String, Object> mk = u.marks.get(i);
                    Map<String, Object> c = cat(u, (String) mk.get("category_id"));
                    if (cat.isEmpty() || cat.equals("0") || cat.equals(c.get("id")) || cat.equals(c.get("parent_id"))) {
                        Map<String, Object> it = item(newsById((String) mk.get("news_id")));
                        it.put("hash_tags", ((List<Map<String, Object>>) it.get("hash_tags")).stream().map(t -> (String) t.get("tag")).collect(Collectors.joining(",")));
                        it.putAll(obj("bookmark_id", String.valueOf(mk.get("bookmark_id")), "translated_news_title", "", "keywords", "",
                                "is_top_news", "no", "is_push_news", "no", "news_counter", String.valueOf(readCount(newsById((String) mk.get("news_id")))),
                                "lang_code", "bn", "text_direction", "ltr"));
                        l.add(it);
                    }
                }
                List<Object> pg = page(l, p, 10);
                return pg.isEmpty() ? err("No bookmark found", "data", pg) : ok("ok", "data", pg);
            }
            case "addNews": {
                if (newsById(p.get("news_id")) == null) return err("News not found");
                if (mark(u, "news_id", p.get("news_id")) != null) return err("Already exist");
                return ok("Bookmark added", "bookmark_id", addMark(u, p.get("news_id"), p.get("category_id")));
            }
            case "removeNews": {
                Map<String, Object> mk = mark(u, "bookmark_id", p.get("bookmark_id"));
                if (mk == null) return err("Bookmark not found");
                u.marks.remove(mk);
                return ok("Bookmark removed");
            }
            case "addCategory": {
                String name = p.getOrDefault("category_name", "").trim(), parent = p.getOrDefault("parent_id", "0");
                if (name.isEmpty()) return err("Category name required");
                if (u.cats.stream().anyMatch(c -> name.equalsIgnoreCase((String) c.get("category_name")))) return err("Already exist");
                Map<String, Object> pc = cat(u, parent);
                Map<String, Object> c = obj("id", String.valueOf(nextId++), "category_name", name,
                        "parent_id", pc == null ? "0" : "0".equals(pc.get("parent_id")) ? pc.get("id") : pc.get("parent_id"));
                u.cats.add(c);
                Map<String, Object> r = ok("Category added", "category_id", c.get("id"));
                String nid = p.getOrDefault("news_id", "");
                if (newsById(nid) != null && mark(u, "news_id", nid) == null) r.put("bookmark_id", addMark(u, nid, (String) c.get("id")));
                return r;
            }
            case "renameCategory":
            case "deleteCategory": {
                Map<String, Object> c = cat(u, p.get("category_id"));
                if (c == null) return err("Category not found");
                if (OTHERS.equals(c.get("category_name"))) return err("Default category can not be changed");
                if (m.equals("renameCategory")) {
                    String name = p.getOrDefault("category_name", "").trim();
                    if (name.isEmpty()) return err("Category name required");
                    if (u.cats.stream().anyMatch(o -> o != c && name.equalsIgnoreCase((String) o.get("category_name")))) return err("Already exist");
                    c.put("category_name", name);
                    return ok("Category renamed");
                }
                String others = (String) u.cats.get(0).get("id");
                u.cats.removeIf(o -> o == c || c.get("id").equals(o.get("parent_id")));
                for (Map<String, Object> mk : u.marks) if (cat(u, (String) mk.get("category_id")) == null) mk.put("category_id", others);
                return ok("Category deleted");
            }
            case "syncBookmark": {
                Object sent = Json.parse(p.getOrDefault("bookmarks", "{}"));
                List<Map<String, Object>> l = sent instanceof Map ? (List<Map<String, Object>>) ((Map<String, Object>) sent).getOrDefault("data", new ArrayList<>()) : new ArrayList<>();
                for (Map<String, Object> b : l) {
                    String nid = String.valueOf(b.get("news_id"));
                    if (newsById(nid) != null && mark(u, "news_id", nid) == null) addMark(u, nid, null);
                }
                return ok("Bookmark synced");
            }
            case "sendVerificationCode":
            case "resendVerificationCode": {
                String ph = p.getOrDefault("phone", "");
                if (ph.length() > 14) return err("The mobile number field cannot exceed 14 characters in length. ");
                if (ph.replaceAll("\\D", "").length() < 10) return err("Wrong mobile number");
                User o = byPhone(ph);
                if (o != null && o != u) return err("Mobile number exist");
                if (u.sends >= 3) return err("Verification code already sent three times");
                u.sends++;
                u.code = String.format("%04d", rnd.nextInt(10000));
                u.codePhone = ph;
                System.out.println("SMS to " + ph + ": This is your Top BDNews verification code : " + u.code);
                return ok("Verification code sent");
            }
            case "verifyMobileNumber":
                if ("facebook".equals(p.get("verification_type"))) {
                    if (!p.getOrDefault("fb_phone", "").isEmpty()) u.phone = p.get("fb_phone");
                } else if (u.code == null || !u.code.equals(p.get("code"))) {
                    return err("Invalid verification code");
                } else {
                    u.phone = u.codePhone;
                }
                u.verified = true;
                u.code = null;
                u.sends = 0;
                return ok("Mobile number verified");
            case "changeAndVerifyMobileNumber":
                u.phone = p.getOrDefault("new_phone", u.phone);
                u.verified = true;
                return ok("Mobile number changed");
            case "changePassword":
                if (!u.password.equals(p.get("old_password"))) return err("Old password does not match");
                if (!p.getOrDefault("new_password", "").equals(p.get("confirm_password"))) return err("Confirm password does not match");
                if (p.get("new_password").length() < 6) return err("Password must be at least 6 characters");
                u.password = p.get("new_password");
                return ok("Password changed");
            case "updateProfile":
                u.name = p.getOrDefault("name", u.name);
                return ok("Profile updated");
            default:
                return null;
        }
    }

    private Map<String, Object> login(Map<String, String> p, String dev, boolean force) {
        String email = p.getOrDefault("email", "");
        User u = email.isEmpty() ? byPhone(p.get("phone")) : byEmail(email);
        if (u == null || !u.password.equals(p.get("password"))) return err("Invalid email, mobile number or password", "verification_type", "alverix");
        if (!u.verified) return err("Mobile verification required", "verification_type", "alverix", "data", info(u));
        if (u.token != null && !dev.equals(u.device) && !force)
            return err("You are already logged in from another device", "verification_type", "alverix", "data", info(u));
        return ok("Login successful", "verification_type", "alverix", "data", session(u, dev));
    }

    /** A new session on this device (the user's earlier token stops working); answers the user's data with the token. */
    private Map<String, Object> session(User u, String dev) {
        if (u.token != null) tokens.remove(u.token);
        u.token = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
        u.device = dev;
        tokens.put(u.token, u);
        Map<String, Object> m = info(u);
        m.put("access_token", u.token);
        return m;
    }

    private Map<String, Object> info(User u) {
        return obj("user_id", u.id, "name", u.name, "email", u.email, "mobile_number", u.phone, "image", u.image);
    }

    private Map<String, Object> subscription(User u, String dev) {
        boolean premium = u != null && u.premiumEnd != null && !u.premiumEnd.isBefore(LocalDate.now());
        Map<String, Object> s = obj("type", premium ? "premium" : "basic",
                "install_date", installs.computeIfAbsent(dev, k -> LocalDate.now()).toString(),
                "expire_date", premium ? u.premiumEnd.toString() : "",
                "registration_status", u != null ? "yes" : "no", "logged_in", u != null ? "yes" : "no");
        s.putAll((Map<String, Object>) d.get("subscription"));
        return s;
    }

    private User newUser(String name, String email, String phone, String password) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.name = name;
        u.email = email == null ? "" : email;
        u.phone = phone == null ? "" : phone;
        u.password = password == null ? "" : password;
        u.cats.add(obj("id", String.valueOf(nextId++), "category_name", OTHERS, "parent_id", "0"));
        users.add(u);
        return u;
    }

    /** The session's user, else the user whose email (or phone) and password match. */
    private User user(Map<String, String> p) {
        User u = tokens.get(p.getOrDefault("access_token", ""));
        if (u != null) return u;
        String email = p.getOrDefault("email", "");
        u = email.isEmpty() ? byPhone(p.get("phone")) : byEmail(email);
        return u != null && u.password.equals(p.get("password")) ? u : null;
    }

    private User byEmail(String email) {
        return users.stream().filter(u -> !u.email.isEmpty() && u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    /** Same number when one, as digits, ends with the other (so "017…" matches "+88017…"). */
    private User byPhone(String phone) {
        String a = phone == null ? "" : phone.replaceAll("\\D", "");
        return a.length() < 10 ? null : users.stream().filter(u -> {
            String b = u.phone.replaceAll("\\D", "");
            return b.length() >= 10 && (a.endsWith(b) || b.endsWith(a));
        }).findFirst().orElse(null);
    }

    private static String owner(User u, String dev) {
        return u != null ? "u" + u.id : "d" + dev;
    }

    private Map<String, Object> cat(User u, String id) {
        return u.cats.stream().filter(c -> c.get("id").equals(id)).findFirst().orElse(null);
    }

    private List<Map<String, Object>> categories(User u) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : u.cats) {
            if (!"0".equals(c.get("parent_id"))) continue;
            l.add(obj("id", c.get("id"), "category_name", c.get("category_name"), "parent_id", "0",
                    "sub_category", u.cats.stream().filter(s -> c.get("id").equals(s.get("parent_id")))
                            .map(s -> obj("id", s.get("id"), "category_name", s.get("category_name"))).collect(Collectors.toList())));
        }
        return l;
    }

    private Map<String, Object> mark(User u, String key, String value) {
        return u.marks.stream().filter(k -> String.valueOf(k.get(key)).equals(value)).findFirst().orElse(null);
    }

    private int addMark(User u, String newsId, String catId) {
        int id = nextId++;
        u.marks.add(obj("bookmark_id", id, "news_id", newsId, "category_id", cat(u, catId) != null ? catId : u.cats.get(0).get("id")));
        return id;
    }

    private Map<String, Object> newsById(String id) {
        return news.stream().filter(n -> n.get("id").equals(id)).findFirst().orElse(null);
    }

    private Map<String, Object> paper(Map<String, Object> n) {
        return papers.stream().filter(x -> x.get("id").equals(n.get("newspaper_id"))).findFirst().orElse(obj("name", ""));
    }

    private int readCount(Map<String, Object> n) {
        return ((Number) n.get("read_count")).intValue() + reads.getOrDefault((String) n.get("id"), 0);
    }

    private static LocalDateTime when(Map<String, Object> n) {
        return LocalDate.now().minusDays(((Number) n.get("days_ago")).longValue()).atTime(LocalTime.parse((String) n.get("time")));
    }

    /** "yyyy/M/d" in Bengali or ASCII digits; null when absent or unreadable. */
    static LocalDate date(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : (s == null ? "" : s.trim()).toCharArray()) b.append(c >= '০' && c <= '৯' ? (char) ('0' + c - '০') : c);
        String[] f = b.toString().split("[/-]");
        try {
            return LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** News of the given papers ("", "0" = all; several comma-separated), within the dates, in the order, matching. */
    private List<Map<String, Object>> news(String paperIds, String start, String end, String sort, Predicate<Map<String, Object>> match) {
        Set<String> ids = paperIds == null || paperIds.isEmpty() || paperIds.equals("0") ? null : Set.of(paperIds.split(","));
        LocalDate from = date(start), to = date(end);
        Comparator<Map<String, Object>> byTime = Comparator.comparing(Api::when);
        return news.stream().filter(n -> ids == null || ids.contains(n.get("newspaper_id")))
                .filter(n -> (from == null || !when(n).toLocalDate().isBefore(from)) && (to == null || !when(n).toLocalDate().isAfter(to)))
                .filter(match).sorted("asc".equals(sort) ? byTime : byTime.reversed()).collect(Collectors.toList());
    }

    private Map<String, Object> newsPage(List<Map<String, Object>> l, Map<String, String> p, int size) {
        List<Object> pg = page(l.stream().map(this::item).collect(Collectors.toList()), p, size);
        return pg.isEmpty() ? err("No news found", "data", pg) : ok("ok", "data", pg);
    }

    private static List<Object> page(List<?> l, Map<String, String> p, int size) {
        int off;
        try {
            off = Math.max(0, Integer.parseInt(p.getOrDefault("offset", "0").trim()));
        } catch (NumberFormatException e) {
            off = 0;
        }
        return new ArrayList<>(l.subList(Math.min(off, l.size()), Math.min(off + size, l.size())));
    }

    private Map<String, Object> item(Map<String, Object> n) {
        String id = (String) n.get("id");
        LocalDateTime t = when(n);
        return obj("id", id, "newspaper_id", n.get("newspaper_id"), "news_title", n.get("news_title"),
                "news_title_hash", Integer.toHexString(n.get("news_title").hashCode()), "news_content", n.get("news_content"),
                "news_image_url", base + "/images/news" + id + ".png", "news_link", base + "/pages/news" + id,
                "source_newspaper_name", paper(n).get("name"), "source_news_id", "src-" + id,
                "news_publication_date", t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "source_news_extra_param", "",
                "date_time", t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                "hash_tags", tags.stream().filter(x -> ((List<Object>) n.get("hash_tags")).contains(x.get("id")))
                        .map(x -> obj("id", x.get("id"), "tag", x.get("tag"))).collect(Collectors.toList()));
    }
}
