/*
 * Holds one row of the INSTRUCTION table and adds two views of it for display. statusToInt turns
 * the stored status string into a tab position by comparing it with the InstructionStatus
 * constants. getSummaryMessage shortens the message to its first line. Both read the current
 * fields on every call, so a setter change takes effect immediately.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import com.obvatra.connectedsurveyor.job.instructions.common.InstructionStatus;

/**
 * Entity mapped to table "INSTRUCTION".
 */
public class Instruction {

    /**
     * The maximum number of characters of the first line that getSummaryMessage keeps before
     * adding the ellipsis.
     */
    private static final int SUMMARY_LENGTH = 120;

    private Long id;
    private String message;
    private String jobNumber;
    private String comment;
    private String instructionId;
    private String status;
    private Integer identifier;

    public Instruction() {
    }

    public Instruction(Long id) {
        this.id = id;
    }

    public Instruction(Long id, String message, String jobNumber, String comment, String instructionId, String status, Integer identifier) {
        this.id = id;
        this.message = message;
        this.jobNumber = jobNumber;
        this.comment = comment;
        this.instructionId = instructionId;
        this.status = status;
        this.identifier = identifier;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getInstructionId() {
        return instructionId;
    }

    public void setInstructionId(String instructionId) {
        this.instructionId = instructionId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Integer identifier) {
        this.identifier = identifier;
    }

    /**
     * Tab position of the status in InstructionStatusToggle: 0 "Not Done", 1 "Done", 2 "NA", and
     * -1 (no tab) when no status is chosen yet.
     */
    public int statusToInt() {
        // The constant is the receiver of equals, so a null status falls through every branch to
        // -1 without throwing. Any string that matches none of the constants also gives -1.
        if (InstructionStatus.NOT_DONE.equals(status)) {
            return 0;
        } else if (InstructionStatus.DONE.equals(status)) {
            return 1;
        } else if (InstructionStatus.NA.equals(status)) {
            return 2;
        }
        return -1;
    }

    /**
     * The message as shown in the instruction list: its first line, cut to SUMMARY_LENGTH
     * characters with an ellipsis when longer.
     */
    public String getSummaryMessage() {
        if (message == null) {
            return null;
        }
        // Trims first so that leading blank lines do not produce an empty summary. It then splits
        // at the first LF or CRLF with a limit of 2, so "  Check hull\nMore" gives "Check hull".
        // An empty message gives an empty summary.
        String summary = message.trim().split("\\r?\\n", 2)[0];
        // A first line longer than 120 characters is cut to 120 and gets one ellipsis character,
        // 121 in all. The check for later lines is skipped, so that one ellipsis covers both
        // cases.
        if (summary.length() > SUMMARY_LENGTH) {
            summary = summary.substring(0, SUMMARY_LENGTH) + "\u2026";
        } else if (summary.length() < message.trim().length()) {
            summary = summary + "\u2026";
        }
        return summary;
    }

}
