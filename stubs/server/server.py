#!/usr/bin/env python3
"""Stand-in for the fire-control backend, which can't be had here.

Serves, on 127.0.0.1, the calls the app's jobs make, computing every answer from data.json (next to
this file) and the request. State changes (tokens, phone, password, devices, vehicle states, notices,
avatar) live in memory only. Pictures, the QR code and reports are served from a temporary directory
under http://127.0.0.1:PORT/files/...

    python3 stubs/server/server.py [port]      (default 1609)
"""
import csv
import hashlib
import json
import os
import random
import re
import struct
import sys
import tempfile
import time
import uuid
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 1609
BASE = "http://127.0.0.1:%d/" % PORT
FILES = tempfile.mkdtemp(prefix="firecontrol-stub-")
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)

USERS = {u["id"]: u for u in DATA["users"]}
DEPTS = {d["id"]: d["name"] for d in DATA["departments"]}
COMPANIES = {c["id"]: c["title"] for c in DATA["companies"]}
VEHICLES = {v["id"]: v for v in DATA["vehicles"]}
TOKENS = {}        # token -> user id; a new login drops the user's earlier tokens
PHONE_CODES = {}   # (user id, phone) -> 6-digit code
NOTICES = []       # published notices

# ---------------------------------------------------------------- static files


def png(width, height, rgb):
    """A valid single-colour RGB PNG."""
    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    raw = (b"\x00" + bytes(rgb) * width) * height
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def file_url(rel):
    """Absolute URL of a served file; a missing .png is drawn in a colour taken from its name."""
    path = os.path.join(FILES, rel)
    if rel.endswith(".png") and not os.path.exists(path):
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "wb") as out:
            out.write(png(64, 48, hashlib.md5(rel.encode()).digest()[:3]))
    return BASE + "files/" + rel


def write_file(rel, data):
    path = os.path.join(FILES, rel)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as out:
        out.write(data)
    return BASE + "files/" + rel


def pic_url(rel):
    return file_url(rel) if rel else ""


# ---------------------------------------------------------------- answers


def result(code, msg, data=None):
    return {"code": code, "msg": msg, "data": data}


def company_vehicles(company_id):
    units = [u for u in DATA["units"] if u["companyId"] == company_id]
    return units, [v for v in DATA["vehicles"] if any(v["unitId"] == u["id"] for u in units)]


def vehicle_row(v):
    """CarManageUnitWithCarBean.DatasBeanX: a vehicle with its children (devices, crew)."""
    return {"id": v["id"], "title": v["title"], "licensePlate": v["licensePlate"],
            "imgUrl": pic_url(v["pictures"][0] if v["pictures"] else ""),
            "datas": [{"id": cid, "title": title} for cid, title in v["children"]]}


def login(req):
    f = req.form
    user = next((u for u in USERS.values() if u["username"] == f.get("username")), None)
    if user is None or user["password"] != f.get("password", "").lower():
        return result(500, "用户名或密码错误")
    for old in [t for t, uid in TOKENS.items() if uid == user["id"]]:
        del TOKENS[old]
    token = uuid.uuid4().hex
    TOKENS[token] = user["id"]
    return result(200, "登录成功", {
        "token": token, "eId": user["id"], "userPic": user.get("userPic") or file_url("avatar/%s.png" % user["id"]),
        "attendanceStatusDtitle": user["attendanceStatusDtitle"], "professionDtitle": user["professionDtitle"],
        "postDtitle": user["postDtitle"], "gender": user["gender"],
        "companyTitle": COMPANIES[user["companyId"]], "companyId": user["companyId"],
        "permissionCodeList": user["permissionCodeList"], "mobile": user["mobile"], "userName": user["userName"],
        "appMenuList": [{"title": t} for t in user["appMenu"]]})


def msg_list(req, user):
    skip = req.form.get("eliminateType", "")
    types = [t for t in DATA["msgTypes"] if t["type"] in user["msgTypes"] and str(t["type"]) != skip]
    return result(200, "成功", types)


def all_linkman(req, user):
    return result(0, "成功", [{"id": u["id"], "name": u["userName"], "deptid": u["deptId"],
                               "deptname": DEPTS[u["deptId"]]} for u in USERS.values() if u is not user])


def add_notice(req, user):
    f = req.form
    try:
        receivers = json.loads(f.get("receiver_id") or "[]")
    except ValueError:
        receivers = []
    if not f.get("title", "").strip() or not receivers:
        return result(500, "标题和接收人不能为空")
    names = [name for name, _ in req.files]
    NOTICES.append({"from": user["id"], "title": f["title"], "content": f.get("content", ""),
                    "type": f.get("type"), "notice_type": f.get("notice_type"),
                    "receivers": receivers, "files": names, "time": now()})
    print("notice #%d from %s to %d receivers, files %s" % (len(NOTICES), user["id"], len(receivers), names), flush=True)
    return result(0, "发布成功")


def update_avatar(req, user):
    if not req.files:
        return result(500, "未收到图片")
    name, data = req.files[0]
    ext = os.path.splitext(name)[1] or ".png"
    user["userPic"] = write_file("avatar/%s-%d%s" % (user["id"], int(time.time() * 1000), ext), data)
    return result(0, "上传成功", user["userPic"])


def qr_code(req, user):
    file_url(user["qrcode"])
    return {"code": 0, "msg": "成功", "data": {"code": user["qrcode"]}}


def party_fee(req, user):
    try:
        wage, month = float(req.form.get("wage", "")), int(float(req.form.get("month", "")))
    except ValueError:
        return {"code": 500, "msg": "参数错误", "data": None}
    bracket = next((b for b in DATA["partyFee"]["brackets"] if b["min"] <= wage < b["max"]), None)
    price = "-1" if bracket is None else "%.2f" % (wage * bracket["rate"] * month)
    return {"code": 0, "msg": "成功", "data": {"price": price}}


def phone_check_num(req, user):
    phone = req.form.get("phone", "")
    if not re.fullmatch(r"1\d{10}", phone):
        return result(500, "手机号格式不正确")
    code = "%06d" % random.randint(0, 999999)
    PHONE_CODES[(user["id"], phone)] = code
    print("SMS to %s: verification code %s" % (phone, code), flush=True)
    return result(200, "验证码已发送")


def update_phone(req, user):
    phone = req.form.get("phone", "")
    if PHONE_CODES.get((user["id"], phone)) != req.form.get("codeNumber") or not phone:
        return result(500, "验证码错误")
    del PHONE_CODES[(user["id"], phone)]
    user["mobile"] = phone
    return result(200, "修改成功")


def update_pwd(req, user):
    if req.form.get("oldPwd", "").lower() != user["password"]:
        return result(500, "原密码错误")
    if not req.form.get("newPwd"):
        return result(500, "新密码不能为空")
    user["password"] = req.form["newPwd"].lower()
    return result(200, "修改成功")


def device_list(req, user):
    return {"code": 0, "msg": "成功", "data": user["devices"]}


def operate_device(req, user):
    imei, kind = req.form.get("imei", ""), req.form.get("type", "")
    bound = [d for d in user["devices"] if d["imei"] == imei]
    if not imei:
        return {"code": 500, "msg": "设备号为空"}
    if kind == "1":
        if bound:
            return {"code": 500, "msg": "该设备已绑定"}
        user["devices"].append({"imei": imei, "type": "1", "createTime": now()})
        return {"code": 0, "msg": "绑定成功"}
    if kind == "0":
        if not bound:
            return {"code": 500, "msg": "该设备未绑定"}
        user["devices"].remove(bound[0])
        return {"code": 0, "msg": "解绑成功"}
    return {"code": 500, "msg": "操作类型错误"}


def vehicle_collect(req, user):
    body = req.json
    units, vehicles = company_vehicles(body.get("companyId") or user["companyId"])
    state = str(body.get("vehicleState", "1"))
    groups = []
    for u in units:
        rows = [vehicle_row(v) for v in vehicles if v["unitId"] == u["id"] and v["state"] == state]
        if rows:
            groups.append({"id": u["id"], "title": u["title"], "datas": rows})
    count = lambda s: sum(1 for v in vehicles if v["state"] == s)
    return result(200, "成功", {"totleNum": len(vehicles), "beiQinNum": count("1"), "disableNum": count("0"),
                               "ingNum": count("2"), "datas": groups})


STATE_NAMES = {"0": "报停", "1": "备勤", "2": "在用"}


def export_vehicles(req, user):
    units, vehicles = company_vehicles(req.json.get("companyId") or user["companyId"])
    unit_titles = {u["id"]: u["title"] for u in units}
    path = os.path.join(FILES, "report", "vehicles-%d.csv" % int(time.time() * 1000))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8-sig", newline="") as out:
        w = csv.writer(out)
        w.writerow(["单位", "车辆", "车牌", "类型", "状态"])
        for v in vehicles:
            w.writerow([unit_titles[v["unitId"]], v["title"], v["licensePlate"], v["veTypeName"], STATE_NAMES[v["state"]]])
        w.writerow(["合计", len(vehicles)] + ["%s %d" % (STATE_NAMES[s], sum(v["state"] == s for v in vehicles)) for s in "102"])
    return result(200, "成功", BASE + "files/report/" + os.path.basename(path))


def find_vehicle(user, vid):
    """The vehicle with this id when it belongs to the user's company."""
    v = VEHICLES.get(vid or "")
    return v if v and v in company_vehicles(user["companyId"])[1] else None


def vehicle_call(fn):
    """Wraps an answer that needs one vehicle: its id from the form (id / veId) or the JSON body."""
    def call(req, user):
        vid = req.form.get("id") or req.form.get("veId") or req.json.get("id") or req.json.get("veId")
        v = find_vehicle(user, vid)
        return result(500, "车辆不存在") if v is None else result(200, "成功", fn(v, req))
    return call


@vehicle_call
def vehicle_detail(v, req):
    keys = ["title", "state", "veTypeName", "uses", "method", "ratedWater", "ratedFoam", "highAltitude"]
    detail = {k: v[k] for k in keys}
    detail.update(id=v["id"], carNumber=v["licensePlate"], videoUrl=pic_url(v["videoUrl"]),
                  videoImgUrl=pic_url(v["videoImgUrl"]))
    return detail


@vehicle_call
def vehicle_pictures(v, req):
    return [{"imgUrl": file_url(p)} for p in v["pictures"]]


@vehicle_call
def vehicle_params(v, req):
    return [{"name": n, "value": val} for n, val in v["params"]]


@vehicle_call
def vehicle_equipage(v, req):
    return [{"name": n, "imgUrl": file_url("equipage/%s.png" % hashlib.md5(n.encode()).hexdigest()[:8])}
            for n in v["equipage"]]


@vehicle_call
def vehicle_location(v, req):
    return dict(v["position"], title=v["title"])


def update_vehicle(req, user):
    body = req.json
    v = find_vehicle(user, body.get("id"))
    if v is None:
        return result(500, "车辆不存在")
    if str(body.get("state")) not in STATE_NAMES:
        return result(500, "状态错误")
    v["state"] = str(body["state"])
    print("vehicle %s -> %s" % (v["id"], STATE_NAMES[v["state"]]), flush=True)
    return result(200, "修改成功")


def vehicle_search(req, user):
    f = req.form
    word = f.get("title", "")
    try:
        page, size = max(int(f.get("pageNum", 1)), 1), max(int(f.get("pageSize", 10)), 1)
    except ValueError:
        page, size = 1, 10
    hits = [v for v in company_vehicles(user["companyId"])[1] if word in v["title"] or word in v["licensePlate"]]
    return result(200, "成功", {"total": len(hits), "datas": [vehicle_row(v) for v in hits[(page - 1) * size:page * size]]})


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


ROUTES = {
    "api/officeMsg/list": msg_list,
    "api/User/GetAllLinkman": all_linkman,
    "api/Office_Noticelist/AddInfo": add_notice,
    "api/User/UpdateUserImgUrl": update_avatar,
    "api/DfFormula/GetDfFormualCode": qr_code,
    "api/DfFormula/GetCountDfFormula": party_fee,
    "sys/user/getPhoneCheckNum": phone_check_num,
    "sys/user/updateUserPhone": update_phone,
    "sys/user/updateUserPwd": update_pwd,
    "api/BaseEmpREquip/GetList": device_list,
    "api/BaseEmpREquip/AddEquip": operate_device,
    "api/collect/vehicleCollect": vehicle_collect,
    "collect/exportVehicle": export_vehicles,
    "vehicle/getVehicleById": vehicle_detail,
    "vehicleImg/getImgByVeId": vehicle_pictures,
    "vehicleParams/getParamsByVeId": vehicle_params,
    "vehicleEquipage/getEquipageByVeId": vehicle_equipage,
    "vehicle/updateVehicle": update_vehicle,
    "vehicle/getVehicleLocaById": vehicle_location,
    "vehicle/getVehicleSearch": vehicle_search,
}

# ---------------------------------------------------------------- HTTP


def parse_multipart(body, boundary):
    """Form fields and uploaded files ([(filename, bytes)]) of a multipart/form-data body."""
    form, files = {}, []
    for part in body.split(b"--" + boundary.encode())[1:]:
        if part.startswith(b"--"):
            break
        head, _, data = part.partition(b"\r\n\r\n")
        data = data[:-2] if data.endswith(b"\r\n") else data
        disp = re.search(rb'content-disposition:[^\r\n]*', head, re.I)
        disp = disp.group(0).decode("utf-8", "replace") if disp else ""
        name = re.search(r'\bname="([^"]*)"', disp)
        filename = re.search(r'filename="([^"]*)"', disp)
        if filename:
            files.append((filename.group(1), data))
        elif name:
            form[name.group(1)] = data.decode("utf-8", "replace")
    return form, files


class Request:
    def __init__(self, handler, body):
        ctype = handler.headers.get("Content-Type", "")
        self.form, self.files, self.json = {}, [], {}
        if "application/x-www-form-urlencoded" in ctype:
            self.form = {k: v[0] for k, v in parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}
        elif "multipart/form-data" in ctype:
            boundary = re.search(r'boundary="?([^";]+)"?', ctype)
            self.form, self.files = parse_multipart(body, boundary.group(1)) if boundary else ({}, [])
        elif body.strip():
            try:
                self.json = json.loads(body.decode("utf-8")) or {}
            except ValueError:
                self.json = {}
        self.token = self.form.get("token") or handler.headers.get("token", "")


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def send(self, status, ctype, data):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        rel = unquote(urlparse(self.path).path).lstrip("/")
        path = os.path.normpath(os.path.join(FILES, rel[len("files/"):])) if rel.startswith("files/") else ""
        if not path.startswith(FILES + os.sep) or not os.path.isfile(path):
            return self.send(404, "text/plain", b"not found")
        ctype = {".png": "image/png", ".csv": "text/csv; charset=utf-8"}.get(os.path.splitext(path)[1],
                                                                             "application/octet-stream")
        with open(path, "rb") as f:
            self.send(200, ctype, f.read())

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        route = urlparse(self.path).path.strip("/")
        req = Request(self, body)
        if route == "api/userLogin/login":
            answer = login(req)
        elif route not in ROUTES:
            return self.send(404, "application/json", json.dumps(result(404, "no such call")).encode())
        elif req.token not in TOKENS:
            answer = result(403, "账号已在其他地方登陆")
        else:
            answer = ROUTES[route](req, USERS[TOKENS[req.token]])
        self.send(200, "application/json;charset=UTF-8", json.dumps(answer, ensure_ascii=False).encode("utf-8"))

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.command, self.path))


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    print("listening on http://127.0.0.1:%d" % PORT, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
