package ru.velrefen.repository.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A pass request being filled in: the dates of the visit, whether the pass is reusable, and the
 * visitors and cars it is for. The lists are the model's own, so callers change them in place.
 */
public class NewKppRequestModel extends Request {

    private Date whenDate;
    private Date fromDate;
    private Date toDate;
    private boolean multiUsed;
    private boolean reusablePassAllowed;
    private boolean carPassAllowed;
    /**
     * Final and never replaced, so the getters return these live lists and never null; edits
     * through them change the request.
     */
    private final List<Visitor> visitors = new ArrayList<>();
    private final List<Transport> transports = new ArrayList<>();

    public NewKppRequestModel() {
    }

    public Date getWhenDate() {
        return whenDate;
    }

    public void setWhenDate(final Date whenDate) {
        this.whenDate = whenDate;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(final Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(final Date toDate) {
        this.toDate = toDate;
    }

    /**
     * Chooses the dates sent: true uses fromDate and toDate, false uses whenDate alone.
     */
    public boolean getMultiUsed() {
        return multiUsed;
    }

    public void setMultiUsed(final boolean multiUsed) {
        this.multiUsed = multiUsed;
    }

    public boolean getReusablePassAllowed() {
        return reusablePassAllowed;
    }

    public void setReusablePassAllowed(final boolean reusablePassAllowed) {
        this.reusablePassAllowed = reusablePassAllowed;
    }

    public boolean getCarPassAllowed() {
        return carPassAllowed;
    }

    public void setCarPassAllowed(final boolean carPassAllowed) {
        this.carPassAllowed = carPassAllowed;
    }

    @Override
    public List<Visitor> getVisitors() {
        return visitors;
    }

    @Override
    public List<Transport> getTransports() {
        return transports;
    }

    public void addVisitor(final Visitor visitor) {
        visitors.add(visitor);
    }

    public void addTransport(final Transport transport) {
        transports.add(transport);
    }

    /**
     * True with at least one visitor or at least one car.
     */
    public boolean hasGuests() {
        return !visitors.isEmpty() || !transports.isEmpty();
    }

    /**
     * The files picked for the FILE dynamic fields; they are sent as "fieldsFiles".
     */
    public List<AttachedFile> getPhotosToUpload() {
        return getDynamicPhotosToUpload();
    }
}
