// Stand-in for the accessor interface Realm's annotation processor generates for Attachment.
package io.realm;

public interface ru_velrefen_repository_models_AttachmentRealmProxyInterface {
    long realmGet$id();
    void realmSet$id(long value);
    String realmGet$fileName();
    void realmSet$fileName(String value);
    String realmGet$uuid();
    void realmSet$uuid(String value);
    String realmGet$url();
    void realmSet$url(String value);
    Integer realmGet$size();
    void realmSet$size(Integer value);
}
