<?xml version="1.0" encoding="UTF-8"?>
<rss version="2.0">
<channel>
<title>Kermisnieuws</title>
<link>http://www.funfair.example/</link>
<description>Nieuws over de Tilburgse Kermis</description>
<item><title>Reuzenrad staat op het Piusplein</title><link>http://www.funfair.example/nieuws/1</link><description>Het reuzenrad is opgebouwd.</description><pubDate>Mon, 12 Jul 2010 10:00:00 +0200</pubDate></item>
<item><title>Roze Maandag</title><link>http://www.funfair.example/nieuws/2</link><description>Maandag is het Roze Maandag.</description><pubDate>Tue, 13 Jul 2010 09:00:00 +0200</pubDate></item>
</channel>
</rss>
