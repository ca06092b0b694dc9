/*
 * Flattens a NewKppRequestModel into the fields the server expects at construction time, so later
 * edits to the source model do not reach this body.
 */
package ru.velrefen.repository.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.velrefen.helpers.DatesHelper;

/**
 * Body of a pass request ("ticket" part) built from the filled-in NewKppRequestModel; read only by
 * serialization.
 */
public class NewKppRequestServerModel {

    private String subject;
    private Long serviceId;
    private Long itemId;
    private List<NewDynamicField> dynamicFields;
    private String temporalityType;
    private String visitStartDate;
    private String visitEndDate;
    private List<KppGuestsData> guests = new ArrayList<>();

    public NewKppRequestServerModel(final NewKppRequestModel request) {
        final RequestCreateData createData = request.getRequestCreateData();
        subject = createData.getSubject();
        serviceId = request.getServiceId();
        // A request with no item sends a null itemId instead of failing.
        itemId = request.getItem() == null ? null : request.getItem().getId();
        dynamicFields = createData.getDynamicFields();
        // The enum constant's name is what gets sent, so renaming REUSABLE or ONETIME changes the
        // wire value.
        temporalityType = (request.getMultiUsed() ? Request.TemporalityType.REUSABLE : Request.TemporalityType.ONETIME).name();
        // A reusable pass runs from fromDate to toDate; a one-time pass is for whenDate only.
        visitStartDate = formatDate(request.getMultiUsed() ? request.getFromDate() : request.getWhenDate());
        visitEndDate = formatDate(request.getMultiUsed() ? request.getToDate() : request.getWhenDate());
        // Visitors are added before transports, so guests keeps that order; two visitors and one
        // car give three entries, with the car last.
        for (Visitor visitor : request.getVisitors()) {
            guests.add(new KppGuestsData(visitor));
        }
        for (Transport transport : request.getTransports()) {
            guests.add(new KppGuestsData(transport));
        }
    }

    /**
     * A null date stays null, so an unset date is sent as null rather than formatted.
     */
    private static String formatDate(final Date date) {
        return date == null ? null : DatesHelper.getFormattedServerDate(date);
    }
}
