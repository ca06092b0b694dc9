/*
 * Editable data for a meter counter: its number, its name and the id of the configuration item it
 * belongs to. It is created from a NewCounterData by copying those three values, and after that
 * the setters change only this object.
 */
package ru.velrefen.repository.models;

public class EditCounterData {

  protected String number;
  protected String name;
  protected long configurationItemId;

  public EditCounterData(NewCounterData newCounterData) {
    this.number = newCounterData.getNumber();
    this.name = newCounterData.getName();
    this.configurationItemId = newCounterData.getConfigurationItemId();
  }

  public void setNumber(String number) {
    this.number = number;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setConfigurationItemId(long configurationItemId) {
    this.configurationItemId = configurationItemId;
  }

  public String getNumber() {
    return number;
  }

  public String getName() {
    return name;
  }

  public long getConfigurationItemId() {
    return configurationItemId;
  }
}
