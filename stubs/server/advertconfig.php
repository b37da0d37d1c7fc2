// Stand-in data of the match server's advertconfig.php (JSON, read leniently by the app's Gson), served by stubs/start.sh.
[{"period": 3}]