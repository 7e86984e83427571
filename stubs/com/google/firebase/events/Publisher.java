// Stands in for Publisher (com.google.firebase:firebase-components), which the registry does not serve.
package com.google.firebase.events;

public interface Publisher {
}
