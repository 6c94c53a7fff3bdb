/*
 * Stand-in for com.yhxu.contact.ContactIndexer (the contacts library, not served): only its
 * constructor is called.
 */
package com.yhxu.contact;

public class ContactIndexer {
}
