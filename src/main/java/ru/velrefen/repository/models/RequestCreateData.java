/*
 * Collects the data for creating a request: text, attached photos, dynamic fields, the ids of
 * service, tenant and item, a product count, contact person details and a reserved slot. Values go
 * in through setters, but only subject, description, id, photos, dynamic fields and the slot can
 * be read back.
 */
package ru.velrefen.repository.models;

import java.util.List;

public class RequestCreateData {

    private String subject;
    private String description;
    private List<AttachedFile> attachedPhotoFiles;
    private List<NewDynamicField> dynamicFields;

    /**
     * The ids are boxed, so each stays null until its setter is called, while serviceProductCount
     * is an int and defaults to 0.
     */
    private Long id;
    private Long serviceId;
    private Long tenantId;
    private Long itemId;
    private int serviceProductCount;
    private String priority;

    private String contactPersonName;
    private String contactPersonPhone;
    private DateRequest slotReservationForm;

    public String getSubject() {
        return subject;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public List<AttachedFile> getAttachedPhotoFiles() {
        return attachedPhotoFiles;
    }

    public void setAttachedPhotoFiles(List<AttachedFile> attachedPhotoFiles) {
        this.attachedPhotoFiles = attachedPhotoFiles;
    }

    public List<NewDynamicField> getDynamicFields() {
        return dynamicFields;
    }

    public void setDynamicFields(final List<NewDynamicField> dynamicFields) {
        this.dynamicFields = dynamicFields;
    }

    public void setServiceId(final Long serviceId) {
        this.serviceId = serviceId;
    }

    public void setTenantId(final Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setItemId(final Long itemId) {
        this.itemId = itemId;
    }

    public void setServiceProductCount(final int serviceProductCount) {
        this.serviceProductCount = serviceProductCount;
    }

    public void setContactPersonName(final String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public void setContactPersonPhone(final String contactPersonPhone) {
        this.contactPersonPhone = contactPersonPhone;
    }

    public void setSlotReservationForm(final DateRequest slotReservationForm) {
        this.slotReservationForm = slotReservationForm;
    }

    /**
     * Returns the slot stored by setSlotReservationForm, or null until that setter has been
     * called.
     */
    public DateRequest getReservationDateTime() {
        return slotReservationForm;
    }
}
