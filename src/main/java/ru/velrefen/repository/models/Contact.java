/*
 * A contact entry whose only exposed value is the position.
 */
package ru.velrefen.repository.models;

public class Contact {
  private long id;
  /**
   * Должность
   */
  private String position;

  public String getPosition() {
    return position;
  }
}
