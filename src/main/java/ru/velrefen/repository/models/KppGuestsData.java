/*
 * Holds one guest entry that is either a person or a car, built from a Visitor or a Transport, and
 * converts back to either type. The constructor used fixes the type, and only the Transport form
 * fills in car details.
 */
package ru.velrefen.repository.models;

public class KppGuestsData {

    public enum Type {HUMAN, CAR}

    private Type type;
    private String name;
    private String email;
    private PassData pass;
    private CarData car;

    /**
     * Leaves car and pass null.
     */
    KppGuestsData(final Visitor visitor) {
        type = Type.HUMAN;
        name = visitor.getName();
        email = visitor.getEmail();
    }

    KppGuestsData(final Transport transport) {
        type = Type.CAR;
        name = transport.getDriverName();
        email = transport.getEmail();
        car = new CarData(transport);
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public PassData getPass() {
        return pass;
    }

    /**
     * Car fields are copied only when car is set, and the international flag is the inverse of
     * isRegularNumber; name, email and pass are copied in every case.
     */
    public Transport convertToTransport() {
        Transport transport = new Transport();
        if (car != null) {
            transport.setId(car.getId());
            transport.setNumber(car.getNumber());
            transport.setColor(car.getColor());
            transport.setFirm(car.getModel());
            transport.setInBlackList(car.isBlocked());
            transport.setInternational(!car.isRegularNumber());
        }
        transport.setEmail(email);
        transport.setDriverName(name);
        transport.setPass(pass);
        return transport;
    }

    /**
     * Carries over only email, name and pass, whatever the type.
     */
    public Visitor convertToVisitor() {
        Visitor visitor = new Visitor();
        visitor.setEmail(email);
        visitor.setName(name);
        visitor.setPass(pass);
        return visitor;
    }
}
