package com.evrevan.ground.util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 根据 Type 的字符串形式解析出主类型及其泛型参数类型
 */
public class TypeResolver {

    private final Type type;

    private Class mainType;

    /**
     * 泛型参数解析出的 Class 列表：通配符 ? 解析为 TypeResolver.WildcardArgument，
     * ? super X 和 ? extends X 解析为 X 对应的 Class
     */
    private List<Class> argumentClassList = new ArrayList<>();

    /**
     * For a type string such as "java.util.List<java.lang.String>", the first alternative yields
     * mainClassWithGenericExp "java.util.List" and genericExp "java.lang.String". A string without
     * angle brackets falls through to mainClass.
     */
    private static final Pattern PATTERN;

    static {
        // group mainClass是形如 A 的简单类型情况； group mainClassWithGenericExp 是带泛型参数的情况，其对应的group genericExp
        // 是尖括号内的泛型参数表达式
        PATTERN = Pattern.compile("((?<mainClassWithGenericExp>[^<]+)<(?<genericExp>.*)>)|(?<mainClass>.+)");
    }

    /**
     * Resolution runs eagerly, so a name that cannot be loaded makes the constructor throw.
     */
    public TypeResolver(Type type) {
        this.type = type;
        resolve();
    }

    private void resolve() {
        Matcher matcher = PATTERN.matcher(this.type.getTypeName());
        if (matcher.find()) {
            String mainClass = matcher.group("mainClass");
            String mainClassWithGenericExp = matcher.group("mainClassWithGenericExp");
            String genericExp = matcher.group("genericExp");

            // Only one of the two main groups can be set, because the regex alternatives are
            // exclusive.
            if (mainClass != null) {
                // 亦即碰到了 B 这种没有泛型的情况，那么此时B叫mainType
                mainType = classForName(mainClass);
            } else if (mainClassWithGenericExp != null) {
                // 亦即碰到了 B<C, D> 这种情况，那么此时B叫mainType， C,D则为其泛型参数
                mainType = classForName(mainClassWithGenericExp);

                assignArgumentClassList(genericExp);
            }

        }
    }

    /**
     * An argument with arguments of its own resolves to its raw class, so those inner arguments are
     * dropped first: "java.lang.String, java.util.List<java.lang.Integer>" gives String and List.
     * The rest is split on commas. The surrounding spaces are removed later by classForName.
     */
    private void assignArgumentClassList(String genericExp) {
        while (genericExp.matches(".*<[^<>]*>.*"))
            genericExp = genericExp.replaceAll("<[^<>]*>", "");

        // 按逗号拆分泛型参数表达式，逐个解析
        String[] genericArgs = StringUtils.split(genericExp, ',');

        for (String argument : genericArgs) {
            // The order matters: a bare "?" is checked first, then "super" bounds, then "extends"
            // bounds. A wildcard bound is recorded as its bound class, not as WildcardArgument.
            if (isWildCardArgument(argument)) {
                argumentClassList.add(WildcardArgument.class);
            } else if (isSuperTypeArgument(argument)) {
                String superTypeClassName = StringUtils.substringAfter(argument, "super");

                argumentClassList.add(classForName(superTypeClassName));
            } else if (isExtendsTypeArgument(argument)) {
                String extendsTypeClassName = StringUtils.substringAfter(argument, "extends");

                argumentClassList.add(classForName(extendsTypeClassName));
            } else {
                argumentClassList.add(classForName(argument));
            }
        }
    }

    private boolean isWildCardArgument(String argument) {
        return argument.trim().equals("?");
    }

    private boolean isSuperTypeArgument(String argument) {
        return argument.contains("super");
    }

    private boolean isExtendsTypeArgument(String argument) {
        return argument.contains("extends");
    }

    /**
     * The checked ClassNotFoundException is wrapped in a RuntimeException so that resolve() needs
     * no throws clause.
     */
    private Class classForName(String className) {
        try {
            return Class.forName(className.trim());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 代表泛型参数中的通配符 ?
     */
    public static class WildcardArgument { }

    public Type getType() {
        return type;
    }

    public Class getMainType() {
        return mainType;
    }

    public List<Class> getArgumentClassList() {
        return argumentClassList;
    }

    @Override
    public String toString() {
        return "TypeResolver{" +
                "type=" + type +
                ", mainType=" + mainType +
                ", argumentClassList=" + argumentClassList +
                '}';
    }
}
