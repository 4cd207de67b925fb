package org.valrotor.inappbilling;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Das Modul kapselt das Erzeugen und Verifizieren von Developer-Payloads, die
 * zum Verifizieren von In-App-Käufen benötigt werden. Dabei wird aus dem
 * Account-Namen des ersten gefundenen Google-Kontos und der Product ID ein
 * String erzeugt, aus dem anschließend ein Base64-codierter Nachrichten-Tag
 * erzeugt wird. Die Erzeugung des Nachrichten-Tags erfolgt dabei mittels HMAC
 * SHA-256 und einem von App und Server gemeinsam benötigten Schlüssel.
 */
public class DeveloperPayloadGenerator {

    private static final boolean DEBUG = false;
    private static final String TAG = "PayloadGen";

    /**
     * Holds the name of the first "com.google" account found, or a fixed placeholder text when
     * none exists; it is fixed once the singleton is built.
     */
    private String usersAccountEmail = null;

    /**
     * Created lazily by getInstance without synchronization; the first Context passed decides the
     * account used for all later payloads.
     */
    private static DeveloperPayloadGenerator instance = null;



    /**************************************************************************
     * METHODS FOR CREATION AND INITIALIZATION
     *************************************************************************/

    private DeveloperPayloadGenerator(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccounts();
        List<String> emailList = new ArrayList<>();
        for (Account account : accounts) {
            String name = account.name;
            // Only accounts of type "com.google" are collected; other account types are ignored
            // even if they come first.
            if (account.type.equals("com.google")) {
                emailList.add(name);
            }
        }

        // With no Google account the placeholder text is used, so every such device produces
        // payloads from the same prefix.
        if (!emailList.isEmpty()) {
            usersAccountEmail = emailList.get(0);
        } else {
            usersAccountEmail = "Kein E-Mail-Konto verfügbar!";
        }
    }

    /**
     * Erzeugt bzw. liefert das Singleton DeveloperPayloadGenerator-Objekt.
     * Die usersAccountEmail wird nur bei der ersten Erzeugung ermittelt.
     * @param context    Benötigt, um an den aktuell für die App freigeschalteten
     *                   Account zu gelangen
     * @return Kontextabhängigen DeveloperPayloadGenerator
     */
    public static DeveloperPayloadGenerator getInstance(Context context) {
        // The account lookup happens only on the first call; accounts added or removed later are
        // not picked up.
        if (instance == null) {
            instance = new DeveloperPayloadGenerator(context);
        }
        return instance;
    }



    /**************************************************************************
     * GETTERS AND SETTERS
     *************************************************************************/

    public String getUsersAccountEmail() {
        return this.usersAccountEmail;
    }



    /**************************************************************************
     * CREATE AND VERIFY DEVELOPER PAYLOAD
     *************************************************************************/

    public String generateDeveloperPayload(String productId, String serverSecretKey) {
        // developerPayload = userAccountEmail + "_" + productId
        String developerPayload = usersAccountEmail + "_" + productId;
        // Stays null if the MAC algorithm is unavailable or the key is rejected, so callers must
        // handle a null result.
        String result = null;

        try {
            // Erzeuge den MessageAuthenticationCode auf Basis von HMAC SHA-256,
            // wobei der developerPayload als Message und der serverSecretKey
            // als Schlüssel verwendet werden
            Mac md = Mac.getInstance("HmacSha256");
            // The key and the message are turned into bytes with the platform default charset, so
            // app and server must encode them the same way to get matching tags.
            SecretKeySpec secret = new SecretKeySpec(
                    serverSecretKey.getBytes(), "HmacSha256");
            md.init(secret);
            byte[] developerPayloadMAC = md.doFinal(developerPayload.getBytes());

            // HMAC-SHA256 always yields 32 bytes, which encode to a 44-character Base64 string.
            result = Base64.encode(developerPayloadMAC);
        } catch (InvalidKeyException | NoSuchAlgorithmException e1) {
            // result bleibt null
        }

        return result;
    }


    /**
     * Verifiziert einen übergebenen DeveloperPayload
     * @param purchase    Purchase-Objekt, das einen receivedDeveloperPayload
     *                    enthält, der überprüft werden soll
     * @param secretKey   Schlüssel, der zum Verifizieren des Developer-Payloads
     *                    benötigt wird
     * @return Liefert true, wenn der mitgesendete Developerpayload mit dem
     *         erzeugten übereinstimmt, ansonsten false
     */
    public boolean verifyDeveloperPayload(Purchase purchase, String secretKey) {
        // The SKU of the purchase serves as the product ID, so the payload must have been
        // generated with that same SKU.
        String productId = purchase.getSku();
        String receivedDeveloperPayload = purchase.getDeveloperPayload();

        return verifyDeveloperPayload(productId, receivedDeveloperPayload, secretKey);
    }


    /**
     * Verifiziert einen übergebenen DeveloperPayload
     * @param productId       Product ID des Produkts/der Subscription
     * @param developerPayload  Developer-Payload, der zur Überprüfung empfangen worden ist
     * @param secretKey       Schlüssel, der zum Verifizieren des Developer-Payloads
     *                        benötigt wird
     * @return Liefert true, wenn der mitgesendete Developerpayload mit dem
     *         erzeugten übereinstimmt, ansonsten false
     */
    public boolean verifyDeveloperPayload(String productId, String developerPayload, String secretKey) {
        String currentDeveloperPayload = generateDeveloperPayload(productId, secretKey);

        // Throws a NullPointerException when generation failed and returned null; a null received
        // payload simply yields false.
        return currentDeveloperPayload.equals(developerPayload);
    }
}
