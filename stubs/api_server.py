#!/usr/bin/env python3
"""Stand-in for the Livebox API server behind http://www.streamhost.example/API/ and
http://www.streamhub.example/API/, which can't be had here. It answers from api_data.json beside
it, in the formats the app reads, and serves thumb.png as every thumbnail. The hosts file beside it
points both names at 127.0.0.1; run as root, it listens on 127.0.0.1:80."""
import datetime
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "api_data.json")) as f:
    DATA = json.load(f)


def ondemand(query):
    """Channels (or houses) with only their videos matching category_id or channel_id."""
    if "category_id" in query:
        key, value = "category_id", query["category_id"][0]
    else:
        key, value = "channel_id", query.get("channel_id", [""])[0]
    owners = {c["channel_id"]: c for c in DATA["channels"] + DATA["production_houses"]}
    result = []
    for video in DATA["videos"]:
        if video[key] != value:
            continue
        owner = owners[video["channel_id"]]
        group = next((g for g in result if g["channel_id"] == owner["channel_id"]), None)
        if group is None:
            group = {"channel_id": owner["channel_id"], "channel_name": owner["channel_name"],
                     "channel_thumbnail": owner["channel_thumbnail"], "ondemand": []}
            result.append(group)
        group["ondemand"].append({k: video[k] for k in
                                  ("video_id", "video_name", "video_description", "video_url", "views")})
    return {"result": result or None}


def schedule(query):
    """The events of the day d days from today, with that day's date."""
    day = int(query.get("d", ["0"])[0])
    date = datetime.date.today() + datetime.timedelta(days=day)
    events = [{k: e[k] for k in ("event_name", "event_start", "event_end")}
              for e in DATA["events"] if e["day"] == day]
    return {"datestring": date.strftime("%A, %d %B %Y"), "result": events or None}


ROUTES = {
    "/API/channel.php": lambda q: {"result": DATA["channels"]},
    "/API/production_house.php": lambda q: {"result": DATA["production_houses"]},
    "/API/category.php": lambda q: {"result": {str(i): c for i, c in enumerate(DATA["categories"])}},
    "/API/ondemand.php": ondemand,
    "/API/schedule.php": schedule,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path in ROUTES:
            self.reply("application/json", json.dumps(ROUTES[url.path](parse_qs(url.query))).encode())
        elif url.path.endswith(".png"):
            with open(os.path.join(HERE, "thumb.png"), "rb") as f:
                self.reply("image/png", f.read())
        else:
            self.send_error(404)

    def reply(self, content_type, body):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", 80), Handler).serve_forever()
