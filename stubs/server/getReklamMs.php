// Stand-in data of the match server's getReklamMs.php (JSON, read leniently by the app's Gson), served by stubs/start.sh.
[
 {
  "updateActive": 0,
  "updateVersion": "",
  "url": "https://example.com/offer",
  "imageVisibility": 1,
  "image": "http://127.0.0.1:8765/advert.png",
  "aciklamaVisibility": 1,
  "aciklama": "<b>Weekend offer</b>: all leagues in one list.",
  "btnVisibility": 1
 }
]