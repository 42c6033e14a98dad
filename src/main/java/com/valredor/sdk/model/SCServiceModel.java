/*
 * Extends SCPurchseServiceModel with a placeholder flag and an int count, remindTimes;
 * SCServiceModelDao stores only these two and the id.
 */
package com.valredor.sdk.model;

/**
 * A service the user bought, with the uses left (remindTimes). It is also what the booking screen
 * reads as an SCPurchseServiceModel.
 */
public class SCServiceModel extends SCPurchseServiceModel {

   private boolean placeholder;

   /**
    * Defaults to 0 in every constructor except the three-argument one.
    */
   private int remindTimes;

    /**
     * A blank entry, such as a grid's padding, is a placeholder; the server's services say false.
     */
    public SCServiceModel() {
        placeholder = true;
    }

    /**
     * Unlike the no-argument constructor, this one leaves placeholder false.
     */
    public SCServiceModel(Long id) {
        super(id);
    }

    /**
     * Used by SCServiceModelDao when loading a row; the inherited string fields stay null.
     */
    public SCServiceModel(Long id, boolean placeholder, int remindTimes) {
        super(id);
        this.placeholder = placeholder;
        this.remindTimes = remindTimes;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public int getRemindTimes() {
        return remindTimes;
    }

    public void setRemindTimes(int remindTimes) {
        this.remindTimes = remindTimes;
    }
}
