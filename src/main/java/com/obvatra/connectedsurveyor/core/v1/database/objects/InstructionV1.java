/*
 * Holds one row of the INSTRUCTION table and adds two read-only views of it for display: the
 * status as a position in a three-way toggle, and a shortened one-line message. All fields are
 * nullable, and id stays null until the row is inserted.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import com.obvatra.connectedsurveyor.job.instructions.common.InstructionStatus;

/**
 * Entity mapped to table "INSTRUCTION".
 */
public class InstructionV1 {

    private Long id;
    private String jobNumber;
    private String instructionId;
    private String comment;
    private String status;
    private String message;

    /**
     * The most characters kept from the first message line before an ellipsis is added.
     */
    private static final int SUMMARY_LENGTH = 120;

    public InstructionV1() {
    }

    public InstructionV1(Long id) {
        this.id = id;
    }

    public InstructionV1(Long id, String jobNumber, String instructionId, String comment, String status, String message) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.instructionId = instructionId;
        this.comment = comment;
        this.status = status;
        this.message = message;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getInstructionId() {
        return instructionId;
    }

    public void setInstructionId(String instructionId) {
        this.instructionId = instructionId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Position of the status in the Not Done / Done / NA status toggle, -1 when none is set. */
    public int statusToInt() {
        // equals is called on the constant, so a null status falls through every branch and gives
        // -1.
        if (InstructionStatus.NOT_DONE.equals(status)) {
            return 0;
        } else if (InstructionStatus.DONE.equals(status)) {
            return 1;
        } else if (InstructionStatus.NA.equals(status)) {
            return 2;
        }
        return -1;
    }

    /** The first line of the message, cut to SUMMARY_LENGTH characters, for the instruction list. */
    public String getSummaryMessage() {
        if (message == null) {
            return null;
        }
        // Trims the message, then keeps only the text before the first \n or \r\n. The limit of 2
        // stops splitting after that first break.
        String summary = message.trim().split("\\r?\\n", 2)[0];
        // For example, a 150-character first line becomes its first 120 characters plus "…", 121
        // characters in all.
        if (summary.length() > SUMMARY_LENGTH) {
            summary = summary.substring(0, SUMMARY_LENGTH) + "\u2026";
        } else if (summary.length() < message.trim().length()) {
            summary = summary + "\u2026";
        }
        return summary;
    }

}
