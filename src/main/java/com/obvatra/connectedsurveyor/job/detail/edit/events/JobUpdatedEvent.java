package com.obvatra.connectedsurveyor.job.detail.edit.events;

/**
 * Event sent to notify interested parties that the job has been updated,
 * and whether the flag or the name of the owner/manager/ship changed.
 */
public class JobUpdatedEvent {

    /**
     * Flag telling if the flag of the job has changed
     */
    private boolean isFlagChanged;

    /**
     * Flag telling if the name of owner, manager or ship has changed
     */
    private boolean isOwnerOrManagerOrShipNamesChanged;

    /**
     * Constructor for the event
     *
     * @param isFlagChanged                 whether the flag of the job has changed
     * @param isOwnerOrManagerOrShipChanged whether the owner/manager/ship name has changed
     */
    public JobUpdatedEvent(boolean isFlagChanged, boolean isOwnerOrManagerOrShipChanged) {
        this.isFlagChanged = isFlagChanged;
        this.isOwnerOrManagerOrShipNamesChanged = isOwnerOrManagerOrShipChanged;
    }

    /**
     * @return whether the flag of the job has changed
     */
    public boolean isFlagChanged() {
        return isFlagChanged;
    }

    /**
     * @return whether the owner/manager/ship name has changed
     */
    public boolean isOwnerOrManagerOrShipNamesChanged() {
        return isOwnerOrManagerOrShipNamesChanged;
    }
}
