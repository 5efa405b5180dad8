// Stand-in for the app's API server: okhttp's MockWebServer on this machine, answering each request
// from what it receives, with a little state. Trips end at once: no driver app here.
package com.jalnoria.eber.server;

import com.jalnoria.eber.network.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class ApiServerStub extends Dispatcher {
    private static MockWebServer server;
    private static final Pattern PART = Pattern.compile("name=\"([^\"]+)\"[^\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r]*)\\r\\n");
    /** Vehicle types: id, name, drivers nearby, base fare. */
    private static final Object[][] TYPES = {{"t1", "Mini", 3, 5.0}, {"t2", "Sedan", 0, 8.5}};

    /** Documents every new user must give; a test may change it. */
    public final List<String> requiredDocuments = new ArrayList<>(List.of("ID proof"));
    public final Map<String, JSONObject> users = new HashMap<>();
    public final Map<String, JSONObject> trips = new HashMap<>();
    public final List<RecordedRequest> requests = new ArrayList<>();
    /** Replies a test sets for the next requests, in turn: an HTTP status or a body; null answers as usual. */
    public final Queue<Object> replies = new LinkedList<>();
    private final Random random = new Random();

    /** Answers with a new, empty state from now on, and points the app's API client here. */
    public static synchronized ApiServerStub start() throws IOException {
        if (server == null) {
            server = new MockWebServer();
            server.start();
        }
        ApiServerStub stub = new ApiServerStub();
        server.setDispatcher(stub);
        ApiClient.setBaseUrl(server.url("/").toString());
        return stub;
    }

    /** The last request sent to a path, as JSON (multipart fields become keys). */
    public synchronized JSONObject lastRequest(String path) throws JSONException {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getPath().endsWith(path)) {
                return parse(requests.get(i));
            }
        }
        return null;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        Object reply = replies.poll();
        if (reply != null) {
            return reply instanceof Integer ? new MockResponse().setResponseCode((int) reply) : new MockResponse().setBody((String) reply);
        }
        try {
            String path = request.getPath().substring(request.getPath().lastIndexOf('/') + 1);
            return new MockResponse().setHeader("Content-Type", "application/json")
                    .setBody(answer(path, parse(request)).toString());
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e.getMessage()));
        }
    }

    private JSONObject parse(RecordedRequest request) throws JSONException {
        String body = request.getBody().clone().readUtf8();
        if (!String.valueOf(request.getHeader("Content-Type")).startsWith("multipart")) {
            return new JSONObject(body.isEmpty() ? "{}" : body);
        }
        JSONObject fields = new JSONObject();
        for (Matcher matcher = PART.matcher(body); matcher.find(); ) {
            fields.put(matcher.group(1), matcher.group(2));
        }
        return fields;
    }

    private static JSONObject error(int code) throws JSONException {
        return new JSONObject().put("success", false).put("error_code", code);
    }

    private static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("success", true).put("message", message);
    }

    private static Object[] type(String id) {
        for (Object[] type : TYPES) {
            if (type[0].equals(id)) {
                return type;
            }
        }
        return null;
    }

    private JSONObject answer(String path, JSONObject in) throws JSONException {
        if (path.equals("get_otp")) {
            return in.optString("phone").isEmpty() ? error(1002)
                    : ok("OTP sent").put("otp_for_sms", String.format("%06d", random.nextInt(1000000)));
        }
        if (path.equals("register")) {
            for (String key : new String[]{"first_name", "email", "phone", "country_phone_code"}) {
                if (in.optString(key).isEmpty()) {
                    return error(1002);
                }
            }
            for (JSONObject user : users.values()) {
                if (user.getString("phone").equals(in.getString("phone"))) {
                    return error(502);
                }
            }
            String id = "u" + (users.size() + 1);
            JSONArray documents = new JSONArray();
            for (String document : requiredDocuments) {
                documents.put(new JSONObject().put("name", document));
            }
            JSONObject user = new JSONObject(in.toString()).put("user_id", id)
                    .put("token", "tok" + random.nextInt(100000)).put("referral_code", "REF" + id.toUpperCase())
                    .put("documents", documents).put("favourites", new JSONArray())
                    .put("cards", new JSONArray().put(card(id + "c1", "4242", 1)).put(card(id + "c2", "5556", 0)));
            users.put(id, user);
            return ok("Registered").put("user_id", id).put("token", user.getString("token"))
                    .put("referral_code", user.getString("referral_code"));
        }
        JSONObject user = users.get(in.optString("user_id"));
        if (user == null || !user.getString("token").equals(in.optString("token"))) {
            return error(1002);
        }
        JSONObject trip = trips.get(in.optString("trip_id"));
        JSONArray cards = user.getJSONArray("cards");
        switch (path) {
            case "apply_referral_code":
                for (JSONObject other : users.values()) {
                    if (in.optInt("is_skip") == 1 || other != user && other.getString("referral_code").equals(in.optString("referral_code"))) {
                        return ok("Referral code applied");
                    }
                }
                return error(1003);
            case "get_documents":
                return ok("").put("documents", user.getJSONArray("documents"));
            case "get_cards":
                return ok("").put("cards", cards);
            case "set_default_card":
                int chosen = -1;
                for (int i = 0; i < cards.length(); i++) {
                    chosen = cards.getJSONObject(i).getString("id").equals(in.optString("card_id")) ? i : chosen;
                }
                if (chosen < 0) {
                    return error(1005);
                }
                for (int i = 0; i < cards.length(); i++) {
                    cards.getJSONObject(i).put("is_default", i == chosen ? 1 : 0);
                }
                return ok("Default card changed");
            case "pay_tip":
            case "pay_invoice":
                if (path.equals("pay_tip") ? in.optDouble("amount", 0) <= 0 : trip == null) {
                    return error(1006);
                }
                String pm = "";
                for (int i = 0; i < cards.length(); i++) {
                    pm = cards.getJSONObject(i).getInt("is_default") == 1 ? "pm_" + cards.getJSONObject(i).getString("id") : pm;
                }
                return ok("").put("payment_method", pm)
                        .put("client_secret", "pi_" + requests.size() + "_secret_" + random.nextInt(1000));
            case "confirm_tip_payment":
                return in.optString("payment_intent_id").isEmpty() ? error(1007) : ok("Tip paid");
            case "submit_review":
                if (trip == null || in.optDouble("rating", 0) <= 0) {
                    return error(1008);
                }
                trip.put("rating", in.getDouble("rating")).put("review", in.optString("review"));
                return ok("Thank you");
            case "add_favourite_driver":
                user.getJSONArray("favourites").put(in.getString("provider_id"));
                return ok("Driver added to favourites");
            case "remove_favourite_driver":
                JSONArray favourites = user.getJSONArray("favourites");
                for (int i = favourites.length() - 1; i >= 0; i--) {
                    if (favourites.getString(i).equals(in.optString("provider_id"))) {
                        favourites.remove(i);
                    }
                }
                return ok("Driver removed from favourites");
            case "get_types":
                if (!in.has("latitude") || !in.has("longitude")) {
                    return error(1009);
                }
                JSONArray cityTypes = new JSONArray();
                for (Object[] type : TYPES) {
                    cityTypes.put(new JSONObject().put("id", type[0]).put("type_name", type[1]).put("driver_count", type[2]));
                }
                return ok("").put("city_types", cityTypes).put("currency_code", "USD").put("is_corporate_request", false)
                        .put("city_detail", new JSONObject().put("unit", 1));
            case "get_fare_estimate":
                Object[] fareType = type(in.optString("service_type_id"));
                return fareType == null ? error(1010) : ok("").put("estimated_fare", fareType[3]);
            case "apply_promo_code":
                if (!in.optString("promo_code").equals("SAVE10")) {
                    return error(1011);
                }
                if (trip != null) {
                    trip.put("promo_code", "SAVE10");
                }
                return ok("Promo code applied").put("promo_id", "p_SAVE10");
            case "create_trip":
                Object[] tripType = type(in.optString("service_type_id"));
                if (tripType == null || (int) tripType[2] == 0) {
                    return error(tripType == null ? 1010 : 464);
                }
                String tripId = "trip" + (trips.size() + 1);
                trips.put(tripId, new JSONObject().put("id", tripId).put("user_id", user.getString("user_id"))
                        .put("destination_address", in.optString("destination_address"))
                        .put("is_trip_end", true).put("payment_status", 0).put("payment_mode", 0)
                        .put("total", (double) tripType[3] + 4.5).put("time", 12).put("distance", 4.2).put("unit", 1)
                        .put("currency_code", "USD").put("provider_id", "d1").put("type_name", tripType[1])
                        .put("provider", new JSONObject().put("provider_first_name", "Ravi").put("provider_last_name", "Kumar")
                                .put("provider_profile_image", "")));
                user.put("trip_id", tripId);
                return ok("Trip created").put("trip_id", tripId);
            case "get_trip_status":
                JSONObject current = trips.get(user.optString("trip_id"));
                return current == null ? error(1012) : ok("").put("trip", current);
            case "cancel_trip":
                if (trip == null || in.optString("cancel_reason").isEmpty()) {
                    return error(1013);
                }
                trip.put("cancel_reason", in.getString("cancel_reason"));
                user.remove("trip_id");
                return ok("Trip cancelled");
            case "get_invoice":
                return trip == null ? error(1012) : ok("").put("trip", trip).put("trip_service",
                        new JSONObject().put("type_name", trip.getString("type_name")));
            case "check_payment":
            case "show_invoice":
                if (trip == null) {
                    return error(1012);
                }
                trip.put("payment_status", path.equals("check_payment") ? 1 : trip.getInt("payment_status"));
                return ok("");
            default:
                return error(1002);
        }
    }

    private static JSONObject card(String id, String lastFour, int isDefault) throws JSONException {
        return new JSONObject().put("id", id).put("last_four", lastFour).put("is_default", isDefault);
    }
}
