"""Stand-in for the servers the app calls (the app's server, the metro info
service, the map/skin server and the games server), for running the app here.
Start: python3 stubs/server.py PORT [CERT KEY], then run the app with
-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT; every request comes as a
proxy request with the whole URL in the request line and is answered by its path.
With a PEM certificate and key it also takes https (-Dhttps.proxyHost/Port):
it answers the CONNECT and reads the request through TLS with that certificate.
"""
import html
import json
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

LOCK = threading.Lock()
SECTIONS = {
    "nx": ["要闻", "本地"], "xf": ["消费", "优惠"], "jj": ["家居", "装修"],
    "fc": ["楼市", "新房", "二手房"], "qc": ["车市", "用车"], "ms": ["美食", "探店"],
    "tc": ["同城", "招聘"], "mov": ["影讯", "影评"], "dl": ["导览", "景点"],
    "sw": ["商务", "会展"]}
CHANNELS = {s: [{"id": "%s%d" % (s, i + 1), "name": n} for i, n in enumerate(ns)]
            for s, ns in SECTIONS.items()}
STATIONS = [{"F_StationID": str(i + 1), "F_StationName": n}
            for i, n in enumerate(["火车站", "东吴塔", "会战大街", "万达广场"])]
LINES = {"1": STATIONS}
EXITS, BUSES, SHOPS = {}, {}, {}
for st in STATIONS:
    sid, n = st["F_StationID"], st["F_StationName"]
    EXITS[sid] = [{"F_ExitName": "%s%s口" % (n, x), "F_Address": "%s站%s侧" % (n, d)}
                  for x, d in (("A", "东"), ("B", "西"))]
    BUSES[sid] = [{"F_BusStopName": n + "公交站", "F_BusLines": "%s路,%s路" % (sid, int(sid) + 10)}]
    SHOPS[sid] = [{"F_ShopName": n + "便利店", "F_Address": n + "站地下一层"}]
TRAIN_NEWS = [{"title": "1号线运营时间调整", "content": "自下周一起首班车提前至6:00发车。"},
              {"title": "东吴塔站出口临时封闭", "content": "东吴塔站B口因施工临时封闭，请绕行A口。"}]
STARTUP_IMAGE = "http://203.0.113.10/startup/welcome.png"
SKINS = [{"pid": "1", "name": "经典蓝", "programs": ["首页", "地图"]},
         {"pid": "2", "name": "活力橙", "programs": ["首页"]}]
POLLS = {"1": [{"voteid": "1", "voteitemid": str(i + 1), "name": n, "count": 0}
               for i, n in enumerate(["非常满意", "一般", "不满意"])]}
POIS = [{"name": "东吴塔公交站", "city": "大庆", "lat": 46.59, "lng": 125.10},
        {"name": "东吴塔广场", "city": "大庆", "lat": 46.60, "lng": 125.11},
        {"name": "大庆火车站", "city": "大庆", "lat": 46.63, "lng": 125.14},
        {"name": "东吴塔酒店", "city": "哈尔滨", "lat": 45.75, "lng": 126.63}]
GAMES = [{"id": "1", "package": "com.example.game1", "name": "消消乐"},
         {"id": "2", "package": "com.example.game2", "name": "跑酷"}]
LOGS, CLICKS, CLICK_COUNT, VOTERS, COMMENTS = [], [], {}, set(), {}


def ok(detail, msg=""):
    return {"errormsg": msg, "detail": detail}


def route(path, f):
    segs = [s for s in path.split("/") if s]
    last = segs[-1] if segs else ""
    if last == "channellist" and len(segs) == 3 and segs[0].endswith("news") and segs[1] == "main":
        ch = CHANNELS.get(segs[0][:-4])
        return ok(ch) if ch else ok([], "no such section")
    if last == "writelog":
        LOGS.append(f)
        return ok(len(LOGS))
    if path.rstrip("/") == "/stat/main/statmoduleclick":
        CLICKS.append(f)
        m = f.get("module", "")
        CLICK_COUNT[m] = CLICK_COUNT.get(m, 0) + 1
        return ok(CLICK_COUNT[m])
    if last == "getimage":
        return ok({"imageurl": STARTUP_IMAGE})
    if last == "getSkinList":
        return ok([{"pid": s["pid"], "name": s["name"]} for s in SKINS])
    if last == "checkSkinStatus":
        return ok(len(SKINS)) if f.get("hvga") else ok(0, "hvga missing")
    if last == "getSkinProgram":
        hv = f.get("hvga", "")
        for s in SKINS:
            if s["pid"] == f.get("pid"):
                return ok([{"name": p, "imageurl": "http://203.0.113.10/skin/%s/%s/%d.png" % (s["pid"], hv, i + 1)}
                           for i, p in enumerate(s["programs"])])
        return ok([], "no such skin")
    if last == "getTrainNews":
        return ok(TRAIN_NEWS)
    if last == "getRealBaiduStation":
        st = list(LINES.get(f.get("F_LineID"), []))
        return st[::-1] if f.get("ReverOrder") == "1" else st
    for name, data in (("getExits", EXITS), ("getBusStopMessage", BUSES), ("getShopMessage", SHOPS)):
        if last == name:
            return data.get(f.get("F_StationID"), [])
    if last == "pollNewsList":
        if "voteid" in f:
            return ok([dict(i) for i in POLLS.get(f["voteid"], [])])
        return ok([dict(i) for p in POLLS.values() for i in p])
    if last == "vote":
        vid = f.get("voteid")
        item = next((i for i in POLLS.get(vid, []) if i["voteitemid"] == f.get("voteitemid")), None)
        if item is None:
            return ok(0, "no such item")
        if (f.get("deviceid", ""), vid) in VOTERS:
            return ok(item["count"], "already voted")
        VOTERS.add((f.get("deviceid", ""), vid))
        item["count"] += 1
        return ok(item["count"])
    if last == "getPoiNameByKeyword":
        kw, city = f.get("keyword", ""), f.get("city", "")
        hits = [p for p in POIS if kw in p["name"] and p["city"] == city]
        return ok(hits[:int(f.get("nlimit") or 10)])
    if last == "comment":
        for k, msg in (("token", "token为空"), ("content", "content为空")):
            if not f.get(k):
                return {"status": 0, "msg": msg}
        lst = COMMENTS.setdefault(f.get("game_id", ""), [])
        lst.append({"act": f.get("act", ""), "content": f["content"]})
        return {"status": 1, "msg": "评论成功", "count": len(lst)}
    return None


def index_page(f):
    rows = []
    for g in GAMES:
        url = "http://games.example/webapp/androidgame/download.php?id=" + g["id"]
        rows.append('<li>%s <a href="wxgame://%s-%s">打开</a> <a href="%s">下载</a></li>'
                    % (html.escape(g["name"]), g["package"], quote(url, safe=""), html.escape(url)))
    return ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>游戏中心</title></head>'
            '<body><h1>游戏中心</h1><p>cid: %s</p><ul>%s</ul></body></html>'
            % (html.escape(f.get("cid", "")), "".join(rows)))


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, code, obj):
        self.send(code, json.dumps(obj, ensure_ascii=False).encode("utf-8"),
                  "application/json; charset=utf-8")

    def handle_any(self):
        u = urlsplit(self.path)
        f = {k: v[0] for k, v in parse_qs(u.query, keep_blank_values=True).items()}
        n = int(self.headers.get("Content-Length") or 0)
        if n:
            body = self.rfile.read(n).decode("utf-8", "replace")
            f.update({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})
        last = u.path.rstrip("/").rsplit("/", 1)[-1]
        if u.path.rstrip("/") == "/webapp/androidgame/index.php":
            return self.send(200, index_page(f).encode("utf-8"), "text/html; charset=utf-8")
        if last == "download.php":
            if any(g["id"] == f.get("id") for g in GAMES):
                return self.send(200, b"PK\x03\x04stub-apk-" + f["id"].encode(),
                                 "application/vnd.android.package-archive")
            return self.send_json(404, ok(None, "no such game"))
        try:
            with LOCK:
                res = route(u.path, f)
        except ValueError as e:
            return self.send_json(400, ok(None, "bad request: %s" % e))
        if res is None:
            return self.send_json(404, ok(None, "no such path: " + u.path))
        self.send_json(200, res)

    do_GET = do_POST = handle_any

    def do_CONNECT(self):
        if TLS is None:
            return self.send_json(501, ok(None, "start with a certificate for https"))
        self.send_response(200)
        self.end_headers()
        self.wfile.flush()
        self.connection = TLS.wrap_socket(self.connection, server_side=True)
        self.rfile = self.connection.makefile("rb")
        self.wfile = self.connection.makefile("wb")
        self.close_connection = False


TLS = None


if __name__ == "__main__":
    if len(sys.argv) > 2:
        TLS = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        TLS.load_cert_chain(sys.argv[2], sys.argv[3])
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
