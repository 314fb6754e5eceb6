// Stand-in for Aria 3.8.x (com.arialyy.aria): AbsEntity, the common base of single and group download entries.
package com.arialyy.aria.core.common;

public abstract class AbsEntity {
}
