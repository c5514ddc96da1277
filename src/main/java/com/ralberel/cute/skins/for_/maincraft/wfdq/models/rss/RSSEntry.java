package com.ralberel.cute.skins.for_.maincraft.wfdq.models.rss;

/**
 * One item of an RSS feed, as read by RSSParser: title, link, description and publication date,
 * all kept as the feed's raw strings (null when the item lacks them).
 */
public class RSSEntry {

    private String title;
    private String link;
    private String description;
    private String pubDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
}
