/*
 * Stand-in endpoints of the school server for the caller's account (found by its token): check the
 * password, send an SMS code (kept per mobile in data "sms" and logged, as no SMS can be sent), and
 * change the mobile and the password of the stored user; confirm a QR-code log-in (data "qrLogin" keeps
 * each confirmed code with the uid of the user who confirmed it).
 */
package com.almevel.server;

import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Every endpoint first finds the caller by token through caller, so a missing or unknown token
 * answers 4001 before anything else. A matched SMS code is removed, so each code works once. A QR
 * code is stored under the caller's uid.
 */
class AccountApi {
    static void register(SchoolServer server) {
        JsonObject sms = new JsonObject();
        server.data.add("sms", sms);
        server.on("verifyPWD", r -> {
            checkPassword(caller(server, r), r.param("password"), "密码错误");
            return "";
        });
        server.on("getCode", r -> {
            caller(server, r);
            if (!r.param("mobile").matches("1\\d{10}")) {
                throw new SchoolServer.Refused("4006", "手机号格式不正确");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            sms.addProperty(r.param("mobile"), code);
            System.out.println("SMS code to " + r.param("mobile") + ": " + code);
            return "";
        });
        server.on("alterMobile", r -> {
            JsonObject user = caller(server, r);
            String mobile = r.param("mobile");
            if (!sms.has(mobile) || !sms.get(mobile).getAsString().equals(r.param("sms"))) {
                throw new SchoolServer.Refused("4005", "验证码错误");
            }
            sms.remove(mobile);
            user.addProperty("mobile", mobile);
            return "";
        });
        server.on("ChangePassword", r -> {
            JsonObject user = caller(server, r);
            checkPassword(user, r.param("oldPassword"), "原密码错误");
            user.addProperty("password", r.param("newPassword"));
            return "";
        });
        JsonObject qrLogin = new JsonObject();
        server.data.add("qrLogin", qrLogin);
        server.on("login", r -> {
            JsonObject user = caller(server, r);
            if (r.param("qrcodeId").isEmpty()) {
                throw new SchoolServer.Refused("4008", "二维码无效");
            }
            qrLogin.add(r.param("qrcodeId"), user.get("uid"));
            return "";
        });
    }

    /** The user whose token the request carries. */
    static JsonObject caller(SchoolServer server, SchoolServer.Request r) throws SchoolServer.Refused {
        JsonObject user = r.param("token").isEmpty() ? null : server.userBy("token", r.param("token"));
        if (user == null) {
            throw new SchoolServer.Refused("4001", "登录已失效，请重新登录");
        }
        return user;
    }

    private static void checkPassword(JsonObject user, String password, String msg) throws SchoolServer.Refused {
        if (!user.get("password").getAsString().equals(password)) {
            throw new SchoolServer.Refused("4002", msg);
        }
    }
}
