/*
 * Enumerates sixteen swipe gestures, each with a numeric id and a Chinese label. Ids 1–4 are quick
 * swipes in one direction; ids 5–16 are two-stroke swipes that change direction once.
 */
package com.elvator.shortcut.bean;

public enum Gestures {

    /**
     * 快速上滑
     */
    GestureUp(1, "快速上滑"),
    /**
     * 快速下滑
     */
    GestureDown(2, "快速下滑"),
    /**
     * 快速左滑
     */
    GestureLeft(3, "快速左滑"),
    /**
     * 快速右滑
     */
    GestureRight(4, "快速右滑"),
    /**
     * 先向左再向右
     */
    GestureLeftRight(5, "先向左再向右"),
    /**
     * 先向右再向左
     */
    GestureRightLeft(6, "先向右再向左"),
    /**
     * 先向上再向下
     */
    GestureUpDown(7, "先向上再向下"),
    /**
     * 先向下再向上
     */
    GestureDownUp(8, "先向下再向上"),
    /**
     * 先向左再向上
     */
    GestureLeftUp(9, "先向左再向上"),
    /**
     * 先向左再向下
     */
    GestureLeftDown(10, "先向左再向下"),
    /**
     * 先向右再向上
     */
    GestureRightUp(11, "先向右再向上"),
    /**
     * 先向右再向下
     */
    GestureRightDown(12, "先向右再向下"),
    /**
     * 先向上再向左
     */
    GestureUpLeft(13, "先向上再向左"),
    /**
     * 先向上再向右
     */
    GestureUpRight(14, "先向上再向右"),
    /**
     * 先向下再向左
     */
    GestureDownLeft(15, "先向下再向左"),
    /**
     * 先向下再向右
     */
    GestureDownRight(16, "先向下再向右");

    /**
     * Ids run 1 to 16 in declaration order, one above each constant's ordinal.
     */
    private final int id;
    /**
     * Label returned by getName, which GestureListItem uses as its row text.
     */
    private final String name;

    private Gestures(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

}
