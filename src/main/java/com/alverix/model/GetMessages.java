/*
 * Serializable holder for one message to display: its position, the newspaper it belongs to, its
 * type and template, its text, its image, icon and link URLs, and styling values. The styling
 * values for background color, text color, text size and text weight are all kept as strings and
 * must be parsed by whoever renders the message. The fields start as empty strings, but the only
 * constructor overwrites all thirteen, so null arguments stay null.
 */
package com.alverix.model;

import java.io.Serializable;

public class GetMessages implements Serializable {

    /**
     * Field order matches the constructor's parameter order.
     */
    private String messagePosition = "";
    private String newspaperId = "";
    private String messageType = "";
    private String messageText = "";
    private String messageTitle = "";
    private String messageImageUrl = "";
    private String messageIconUrl = "";
    private String messageLinkUrl = "";
    private String templateType = "";
    /**
     * Styling values arrive as text, for example a color code or a size number; nothing here
     * checks their format.
     */
    private String messageBgColor = "";
    private String messageTextColor = "";
    private String messageTextSize = "";
    private String messageTextWeight = "";



    /**
     * All thirteen parameters are Strings assigned by position, so passing them in the wrong order
     * compiles and silently mixes up fields such as messageText and messageTitle.
     */
    public GetMessages(String messagePosition, String newspaperId, String messageType, String messageText, String messageTitle, String messageImageUrl, String messageIconUrl, String messageLinkUrl, String templateType, String messageBgColor, String messageTextColor, String messageTextSize, String messageTextWeight) {
        this.messagePosition = messagePosition;
        this.newspaperId = newspaperId;
        this.messageType = messageType;
        this.messageText = messageText;
        this.messageTitle = messageTitle;
        this.messageImageUrl = messageImageUrl;
        this.messageIconUrl = messageIconUrl;
        this.messageLinkUrl = messageLinkUrl;
        this.templateType = templateType;
        this.messageBgColor = messageBgColor;
        this.messageTextColor = messageTextColor;
        this.messageTextSize = messageTextSize;
        this.messageTextWeight = messageTextWeight;
    }

    public String getMessagePosition() {
        return messagePosition;
    }

    public void setMessagePosition(String messagePosition) {
        this.messagePosition = messagePosition;
    }

    public String getNewspaperId() {
        return newspaperId;
    }

    public void setNewspaperId(String newspaperId) {
        this.newspaperId = newspaperId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageImageUrl() {
        return messageImageUrl;
    }

    public void setMessageImageUrl(String messageImageUrl) {
        this.messageImageUrl = messageImageUrl;
    }

    public String getMessageIconUrl() {
        return messageIconUrl;
    }

    public void setMessageIconUrl(String messageIconUrl) {
        this.messageIconUrl = messageIconUrl;
    }

    public String getMessageLinkUrl() {
        return messageLinkUrl;
    }

    public void setMessageLinkUrl(String messageLinkUrl) {
        this.messageLinkUrl = messageLinkUrl;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getMessageBgColor() {
        return messageBgColor;
    }

    public void setMessageBgColor(String messageBgColor) {
        this.messageBgColor = messageBgColor;
    }

    public String getMessageTextColor() {
        return messageTextColor;
    }

    public void setMessageTextColor(String messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public String getMessageTextSize() {
        return messageTextSize;
    }

    public void setMessageTextSize(String messageTextSize) {
        this.messageTextSize = messageTextSize;
    }

    public String getMessageTextWeight() {
        return messageTextWeight;
    }

    public void setMessageTextWeight(String messageTextWeight) {
        this.messageTextWeight = messageTextWeight;
    }
}
